/*
 * Stand-in server (not part of the app): the back-end endpoints of the referral (guest login)
 * side: com/guestLogin and fragments/, and the NPI registry search (route "npi/api").
 * Seed data: data/referral.json (store.area("referral"), store.table("referral", "...")).
 * Each endpoint works on that data and answers in the JSON shape of the app's response model.
 */
package standin;

final class ReferralEndpoints {
    private ReferralEndpoints() {
    }

    static void register(StandInServer s) {
        // s.route("<path the app calls>", req -> ...);
    }
}
