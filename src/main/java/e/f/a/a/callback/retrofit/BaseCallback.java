/*
 * Common base type for Retrofit callbacks that receive a raw ResponseBody.
 */
package e.f.a.a.callback.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public abstract class BaseCallback implements Callback<ResponseBody> {
}
