package billing;

/**
 * Stand-in for the billing service. No payment can be made here, so every order is unpaid.
 */
public class BillingService {
    public static boolean isPaid(String orderNo) {
        return false;
    }
}
