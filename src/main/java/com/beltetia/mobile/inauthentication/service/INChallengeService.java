/*
 * Declares Retrofit calls that post challenge decisions under a caller-supplied service path, each
 * returning the raw response body for the caller to interpret.
 */
package com.beltetia.mobile.inauthentication.service;

import e.f.a.a.model.ChallengeRequest;
import e.f.a.a.model.CibaChallengeRequest;
import e.f.a.a.model.RejectChallengeRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface INChallengeService {
    /**
     * serviceUri is path-encoded here, unlike in the CIBA calls, so any slashes inside it are
     * escaped rather than kept as separate path segments.
     */
    @POST("{serviceUri}/authenticate/level/{eidasLevel}")
    Call<ResponseBody> authenticate(@Body ChallengeRequest challengeRequest, @Path("serviceUri") String serviceUri, @Path("eidasLevel") String eidasLevel);

    @POST("{serviceUri}/reject")
    Call<ResponseBody> reject(@Body RejectChallengeRequest rejectChallengeRequest, @Path("serviceUri") String serviceUri);

    /**
     * encoded = true inserts serviceUri as given, so it may carry several path segments.
     */
    @POST("{serviceUri}/responses/cancellations")
    Call<ResponseBody> rejectCiba(@Body CibaChallengeRequest cibaChallengeRequest, @Path(encoded = true, value = "serviceUri") String serviceUri);

    /**
     * Same body type and path handling as rejectCiba; only the trailing segment differs.
     */
    @POST("{serviceUri}/responses")
    Call<ResponseBody> respond(@Body CibaChallengeRequest cibaChallengeRequest, @Path(encoded = true, value = "serviceUri") String serviceUri);
}
