/*
 * Stands in for the payment SDK / payment service (not rebuilt here). Every payment is refused:
 * pay() answers unpaid, on the main thread, with a message saying the payment service is not
 * available. Only code among the tests may put in a Gateway that answers paid.
 */
package payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PayService {

    public interface Callback {
        void onPayResult(boolean paid, String message);
    }

    /** Decides a payment; the default one refuses every payment. */
    public interface Gateway {
        boolean pay(String orderId, String amount);
    }

    private static final Gateway REFUSE_ALL = (orderId, amount) -> false;
    private static volatile Gateway sGateway = REFUSE_ALL;

    private PayService() {
    }

    /** For tests only; null puts back the default gateway. */
    public static void setGateway(Gateway gateway) {
        sGateway = gateway == null ? REFUSE_ALL : gateway;
    }

    public static void pay(Context context, String orderId, String amount, Callback callback) {
        boolean paid = sGateway.pay(orderId, amount);
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onPayResult(paid, paid ? "支付成功" : "支付服务暂不可用，未能付款"));
    }
}
