/*
 * Retrofit endpoints for the session service: paging through session history, listing sessions,
 * ending one or all sessions, and flagging a session as suspect. Each call takes the Authorization
 * header value from the caller. Each returns an unexecuted Call, which the caller must execute or
 * enqueue.
 */
package fr.obrilio.esante.wallet.service.api.activities;

import app.auth.model.HistoryPage;
import app.auth.model.Session;
import f.a.a.a.t.e.model.ActivityReportData;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ActivitiesService {
    /**
     * pageable becomes query parameters with encoded=true, so its keys and values must already be
     * URL-encoded. For example, {page=0, size=20} becomes ?page=0&size=20.
     */
    @GET("esante-session/sessions/search")
    Call<HistoryPage> getHistory(@Header("Authorization") String accessToken, @QueryMap(encoded = true) Map<String, Object> pageable);

    @DELETE("esante-session/sessions/{id}/logout")
    Call<ResponseBody> logout(@Header("Authorization") String accessToken, @Path("id") UUID sessionId);

    @DELETE("esante-session/sessions/logoutAll")
    Call<ResponseBody> logoutAll(@Header("Authorization") String accessToken);

    /**
     * sessionId fills the {id} path segment, and history travels as a query flag beside the JSON
     * report body.
     */
    @POST("esante-session/sessions/{id}/suspect")
    Call<ResponseBody> report(@Header("Authorization") String accessToken, @Path("id") UUID sessionId, @Query("history") boolean history,
                             @Body ActivityReportData report);

    @GET("esante-session/sessions")
    Call<List<Session>> getSessions(@Header("Authorization") String accessToken);
}
