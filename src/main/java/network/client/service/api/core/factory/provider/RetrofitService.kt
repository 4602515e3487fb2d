package network.client.service.api.core.factory.provider

import com.rs.dhb.tools.okhttp.response.OutStockDetailRecordList
import com.rs.dhb.tools.okhttp.response.PrintTemplateResponse
import com.rs.dhb.tools.okhttp.response.TableConfig
import retrofit2.Call
import retrofit2.http.*

interface RetrofitService {
    @GET("outstock/record/detail")
    fun getOutStockRecordDetail(@QueryMap map: Map<String, String>): Call<OutStockDetailRecordList>

    @GET("table/config")
    fun getTableConfig(@Query("tableName") tableName: String): Call<TableConfig>

    @POST("table/config")
    fun saveTableConfig(@Body config: TableConfig): Call<Unit>

    @GET("print/groups")
    fun getPrintGroups(): Call<PrintTemplateResponse>

    @GET("print/templates")
    fun getPrintTemplates(
        @Query("printObject") printObject: String, @Query("page") page: Int, @Query("pageSize") pageSize: Int
    ): Call<PrintTemplateResponse.TemplatePage>

    /** {printObject, id} */
    @POST("print/template/select")
    fun selectTemplate(@Body body: Map<String, String?>): Call<Unit>

    /** {printObject}: the new template */
    @POST("print/template/create")
    fun createTemplate(@Body body: Map<String, String?>): Call<PrintTemplateResponse.PrintTemplateModel<Any>>

    /** {id, name} */
    @POST("print/template/save")
    fun saveTemplate(@Body body: Map<String, String?>): Call<Unit>
}
