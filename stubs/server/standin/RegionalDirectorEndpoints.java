/*
 * Stand-in server (not part of the app): the back-end endpoints of the regional director side: regional_director/.
 * Seed data: data/regional-director.json (store.area("regional-director"), store.table("regional-director", "...")).
 * Each endpoint works on that data and answers in the JSON shape of the app's response model.
 */
package standin;

final class RegionalDirectorEndpoints {
    private RegionalDirectorEndpoints() {
    }

    static void register(StandInServer s) {
        // s.route("<path the app calls>", req -> ...);
    }
}
