package network.client.service.api.core.factory.provider

import com.rs.dhb.tools.net.RSungNet
import com.rs.dhb.tools.okhttp.APIUrlConstant
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitFactory {
    /** Built at each call, so a server environment switch moves the next call. */
    @JvmStatic
    fun getRetrofitService(): RetrofitService = Retrofit.Builder()
        .baseUrl(APIUrlConstant.SERVER_MAP[APIUrlConstant.HeaderKey.WAREHOUSE] + "/")
        .client(RSungNet.client)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(RetrofitService::class.java)
}
