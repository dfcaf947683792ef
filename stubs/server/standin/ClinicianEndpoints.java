/*
 * Stand-in server (not part of the app): the back-end endpoints of the clinician side: clinician/.
 * Seed data: data/clinician.json (store.area("clinician"), store.table("clinician", "...")).
 * Each endpoint works on that data and answers in the JSON shape of the app's response model.
 */
package standin;

final class ClinicianEndpoints {
    private ClinicianEndpoints() {
    }

    static void register(StandInServer s) {
        // s.route("<path the app calls>", req -> ...);
    }
}
