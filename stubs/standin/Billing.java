// Stand-in for the payment services (store billing and MyCard): no money moves, so every purchase is answered unpaid.
package standin;

/** Only test code may set {@link #paid}. */
public class Billing {
    public static boolean paid;

    /** True when the purchase of {@code product} for {@code amount} through {@code channel} was paid. */
    public static boolean purchase(String channel, String product, String amount) {
        System.out.println("[billing stand-in] " + channel + " " + product + " " + amount + (paid ? " paid" : " unpaid"));
        return paid;
    }
}
