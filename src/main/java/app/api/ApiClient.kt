/*
 * Builds a new Retrofit client for the backend on every call, so a changed base URL setting takes
 * effect at the next request.
 */
package app.api

import android.content.Context
import app.helpers.DisabledAppsStore
import com.pro_fast_secure.FlexVPNPro.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {
    companion object {
        /** The setting that points the app at its backend; the api_base_url string is its default. */
        const val KEY_BASE_URL = "api_base_url"

        fun getService(context: Context): ApiService =
            Retrofit.Builder()
                .baseUrl(
                    DisabledAppsStore.getPreferences().getString(KEY_BASE_URL, null)
                        ?: context.getString(R.string.api_base_url)
                )
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
    }
}
