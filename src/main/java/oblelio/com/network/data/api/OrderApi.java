package oblelio.com.network.data.api;

import oblelio.com.entrygen.CreateProductLibraryOrderDto;
import oblelio.com.entrygen.OrderDto;
import oblelio.com.entrygen.OrderInfoDto;
import oblelio.com.entrygen.ProductLibraryOrder;
import oblelio.com.entrygen.ProductLibraryServiceDto;
import oblelio.com.entrygen.SimpleResponseBoolean;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订单服务
 */

public interface OrderApi {

    /**
     *  版本服务列表
     */
    @POST("api/services/app/Order/ProductLibraryServiceListAll")
    Observable<List<ProductLibraryServiceDto>> productLibraryServiceListAll();

    /**
     *  我的套餐
     */
    @POST("api/services/app/Order/OrderList")
    Observable<List<OrderDto>> orderList();

    /**
     *  服务列表
     */
    @POST("api/services/app/Order/ProductLibraryServiceList")
    Observable<List<ProductLibraryServiceDto>> productLibraryServiceList();

    /**
     *  订单已支付
     *  param orderId 订单Id
     */
    @POST("api/services/app/Order/OrderIsPaid")
    Observable<SimpleResponseBoolean> orderIsPaid(@Query("orderId") String orderId);


    /**
     *  创建订单
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Order/CreateOrder")
    Observable<OrderInfoDto> createOrder(@Body CreateProductLibraryOrderDto input);

    /**
     *  创建订单
     *  param input[同Order实体类] userId[用户Id]
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Order/CreateOrders")
    Observable<ProductLibraryOrder> createOrders(@Body CreateProductLibraryOrderDto input, @Query("userId") Long userId);

    /**
     * 激活服务
     * param orderId【订单Id】
     */
    @POST("api/services/app/Order/CreateVersionService")
    Observable<SimpleResponseBoolean> createVersionService(@Query("orderId") String orderId);

    /**
     * 创建服务
     * param entity【订单】 expireTime【服务到期时间】 OrganizationId【于产品库关联的组织Id】 name【zh-Hans/en】 clientId【客户端Id】
     */
    @Headers("Content-Type:application/json")
    @POST("api/services/app/Order/CreateService")
    Observable<SimpleResponseBoolean> createService(@Body ProductLibraryOrder entity, @Query("expireTime")Date expireTime, @Query("OrganizationId")Integer OrganizationId, @Query("name")String name, @Query("clientId")String clientId);

    /**
     * 支付成功邮件
     */
    @POST("api/services/app/Order/SucceedMail")
    Completable succeedMail(@Query("order") String order, @Query("phone") String phone,
                                 @Query("creationtime") String creationtime, @Query("mail") String mail,
                                 @Query("expiretime") String expiretime, @Query("channel") String channel,
                                 @Query("count") String count, @Query("payType") String payType,
                                 @Query("version") String version, @Query("price") String price,
                                 @Query("Amount") String Amount);

}
