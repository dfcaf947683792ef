/*
 * Stand-in server (not part of the app): the back-end endpoints of the account manager side: account_manager/.
 * Seed data: data/account-manager.json (store.area("account-manager"), store.table("account-manager", "...")).
 * Each endpoint works on that data and answers in the JSON shape of the app's response model.
 */
package standin;

final class AccountManagerEndpoints {
    private AccountManagerEndpoints() {
    }

    static void register(StandInServer s) {
        // s.route("<path the app calls>", req -> ...);
    }
}
