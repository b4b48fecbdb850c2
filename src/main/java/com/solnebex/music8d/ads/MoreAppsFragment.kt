/*
 * Fetches promoted apps once the view exists and shows them through a ParentAdapter with a single
 * row that holds a MoreAppAdapter. newInstance stores the secret key in the arguments, and
 * onViewCreated reads it back before calling loadAdsFromApi. loadAdsFromApi builds a lenient Gson
 * Retrofit client, requests the list asynchronously, removes inactive entries and this app itself,
 * then attaches the adapter. A failed call leaves the list without an adapter.
 */
package com.solnebex.music8d.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.solnebex.music8d.R
import com.solnebex.music8d.ViewIds
import com.solnebex.music8d.entity.api.MusicApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MoreAppsFragment : Fragment() {
    private var vietnamese = true
    /**
     * Stays empty until onViewCreated. A missing argument also leaves it empty.
     */
    private var secretKey = ""
    companion object Factory {
        fun newInstance(secretKey: String): MoreAppsFragment {
            val bundle = Bundle()
            bundle.putString("secretKey", secretKey)
            val fragment = MoreAppsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun loadAdsFromApi() {

        // A null context compares unequal, so the English fields are used.
        this.vietnamese = context?.getString(R.string.app_langguage) == "VietNam"
        val gson = GsonBuilder()
                .setLenient()
                .create()
        val retrofitBuilder = Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit requires the base URL to end with "/", which the trailing "api/v2/" provides.
        val retrofit = retrofitBuilder.baseUrl(System.getProperty("music8d.promo.url", "https://backend.example/") + "api/v2/").build()
        val apiService= retrofit.create(MusicApi::class.java)
        apiService.getQcAd(2,secretKey).enqueue(object : Callback<MoreAppsResponse> {
            override fun onResponse(call: Call<MoreAppsResponse>, response: Response<MoreAppsResponse>) {
                // A null body, such as from a non-2xx reply, leaves apps null and children empty,
                // so the parent list shows no rows.
                val apps = response.body()?.getApps()
                val children = ArrayList<ArrayList<MoreAppEntity>>()
                val shownApps= ArrayList<MoreAppEntity>()

                if (apps != null) {
                    for (i in apps.indices){
                        if (vietnamese) {
                            // Example: three apps, one with the flag "0" and one whose link equals
                            // this app's package name, leave one shown app.
                            if (apps[i].active.toString() == "0"
                                || apps[i].link == (context?.packageName)
                            ) {
                            } else {
                                shownApps.add(apps[i])
                            }
                        } else {
                            if (apps[i].activeEn.toString() == "0"
                                || apps[i].link == (context?.packageName)
                            ) {
                            } else {
                                shownApps.add(apps[i])
                            }
                        }
                    }
                    // All shown apps go into one inner list, so the parent adapter gets exactly
                    // one row.
                    children.add(shownApps)
                }
                // A response that arrives after the view has been destroyed is dropped.
                val listData = view?.findViewById<RecyclerView>(ViewIds.list_data)
// let runs its block once with the callback object as receiver. The safe call inside is what skips
// a missing list.
let{
    listData?.adapter = ParentAdapter(children)

}

            }

            // Failures are ignored, so the list keeps no adapter.
            override fun onFailure(call: Call<MoreAppsResponse>, t: Throwable) {
            }
        })
    }




    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_list_music, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This has to run before loadAdsFromApi, because the request sends secretKey.
        secretKey = arguments?.getString("secretKey") ?: ""
        loadAdsFromApi()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
