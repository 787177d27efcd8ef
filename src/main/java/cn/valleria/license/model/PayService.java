/*
 * Declares four remote calls, each bound by annotations to a relative path such as
 * "pay/order/createV2". getLatestOrders sends one int under the name "param", and the other calls
 * send a map of values. Every result comes as a NetResponse wrapped in b_2.
 */
package cn.valleria.license.model;

import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.store.payment.PayOrder;
import cn.valleria.store.product.Product;

import i8.b_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import k8.c_2;
import k8.d_2;
import k8.e_2;
import k8.o_2;

public interface PayService {

    @e_2
    @o_2("pay/order/latestList")
    b_2<NetResponse<List<PayOrder>>> getLatestOrders(@c_2("param") int i);

    @e_2
    @o_2("pay/order/createV2")
    b_2<NetResponse<PayCreateResult>> createOrder(@d_2 Map<String, Object> map);

    @e_2
    @o_2("pay/order/verifyactivationcode")
    b_2<NetResponse<String>> verifyActivationCode(@d_2 Map<String, Object> map);

    @e_2
    @o_2("product/detail")
    b_2<NetResponse<List<Product>>> getProductDetail(@d_2 Map<String, Object> map);

    /**
     * Result of order creation: amount and tradeNo are strings, and extra is an untyped HashMap.
     */
    class PayCreateResult {
        public String amount;
        public String tradeNo;
        public HashMap extra;
    }

}
