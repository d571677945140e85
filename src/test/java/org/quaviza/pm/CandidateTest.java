/*
 * Covers the applicant and enterprise admin endpoints from start to finish: creating with or
 * without a procurement, listing candidate names per procurement, lookups by id and e-mail, status
 * changes, updates, deletion, and the paged list with search and creation-date filters. Every name
 * comes from unique(), so the results hold only this test's rows.
 */
package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CandidateTest extends ApiTest {

    /**
     * These ISO yyyy-MM-dd strings are fixed when the class loads and are used as the bdate and
     * edate filters.
     */
    private static final String TODAY = LocalDate.now().toString();
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Test
    void applicantsJobs() throws Exception {
        long country = country();
        // The category is made under a second project, not the procurement's own.
        long procurement = procurement(unique("Pro"), "APP", project(unique("P")), category(unique("C"), project(unique("P"))));
        String name = unique("Awa");
        // Only this applicant goes into the procurement, through the procurement_id query
        // parameter.
        long inProcurement = applicant(name, country, procurement);
        long other = applicant(name + "b", country, null);

        // Asking for a procurement id returns just its candidates. Asking for 0 returns applicants
        // regardless of procurement.
        assertThat(ids(get200("/api/admin/applicants/applicant_names/" + procurement))).containsExactly(inProcurement);
        assertThat(ids(get200("/api/admin/applicants/applicant_names/0"))).contains(inProcurement, other);

        JsonNode one = get200("/api/admin/applicants/one/" + inProcurement);
        assertThat(one.get("first_name").asText()).isEqualTo(name);
        assertThat(one.get("country").get("id").asLong()).isEqualTo(country);
        String email = one.get("email").asText();
        assertThat(get200("/api/admin/applicants/findByEmail/" + email).get("id").asLong()).isEqualTo(inProcurement);
        assertThat(get200("/api/admin/applicants/getFiles/" + inProcurement)).isEmpty();
        // validateEmail answers whether an address is already in use, not whether it is well
        // formed: true for the stored address and false for an unused one.
        assertThat(send("POST", "/api/admin/applicants/validateEmail", Map.of("email", email)).asBoolean()).isTrue();
        assertThat(send("POST", "/api/admin/applicants/validateEmail", Map.of("email", unique("n") + "@ex.test")).asBoolean()).isFalse();

        // The reply is the whole applicant, with the fields that were not sent left unchanged.
        JsonNode changed = send("PUT", "/api/admin/applicants/changeStatus", Map.of("id", other, "status", false));
        assertThat(changed.get("status").asBoolean()).isFalse();
        assertThat(changed.get("first_name").asText()).isEqualTo(name + "b");
        // Once deactivated, an applicant drops out of the name list.
        assertThat(ids(get200("/api/admin/applicants/applicant_names/0"))).doesNotContain(other);

        // Updating with procurement_id also attaches the applicant, which is why the procurement
        // then lists two.
        JsonNode updated = send("PUT", "/api/admin/applicants/update?procurement_id=" + procurement, Map.of("id", other,
                "first_name", name + "c", "last_name", "T", "email", "x@ex.test", "status", true, "country", Map.of("id", country),
                "qualification", one.get("qualification")));
        assertThat(updated.get("first_name").asText()).isEqualTo(name + "c");
        assertThat(get200("/api/admin/applicants/applicant_names/" + procurement)).hasSize(2);

        // The applicant is detached from the procurement before it is deleted, and afterwards both
        // lookups answer 404.
        delete200("/api/procurements/deleteCandidates/" + procurement + "/" + inProcurement);
        delete200("/api/admin/applicants/delete/" + inProcurement);
        call(get("/api/admin/applicants/one/" + inProcurement), 404);
        call(get("/api/admin/applicants/findByEmail/" + email), 404);
    }

    @Test
    void applicantsListIsFilteredBySearchAndCreationDate() throws Exception {
        long country = country();
        String name = unique("Zoe");
        applicant(name, country, null);
        // The search uses the lowercase form of a mixed-case name, so a match shows that search
        // ignores case.
        String all = "/api/admin/applicants/all?search=" + name.toLowerCase();
        assertThat(get200(all).get("applicants").get(0).get("first_name").asText()).isEqualTo(name);
        // bdate acts as a lower bound on creation date: today matches and tomorrow does not. With
        // edate set, the range yesterday..today includes a row created today.
        assertThat(get200(all + "&dateRange=true&bdate=" + TODAY).get("totalItems").asInt()).isEqualTo(1);
        assertThat(get200(all + "&dateRange=true&bdate=" + TOMORROW).get("totalItems").asInt()).isZero();
        assertThat(get200(all + "&dateRange=true&bdate=" + YESTERDAY + "&edate=" + TODAY).get("totalItems").asInt()).isEqualTo(1);
        assertThat(get200(all + "&dateRange=true&bdate=" + TOMORROW + "&edate=" + TOMORROW).get("totalItems").asInt()).isZero();
        // without dateRange the date is not a filter
        assertThat(get200(all + "&bdate=" + TOMORROW).get("totalItems").asInt()).isEqualTo(1);
        // size sets the page length.
        assertThat(get200("/api/admin/applicants/all?size=1").get("applicants")).hasSize(1);
    }

    @Test
    void enterprisesJobs() throws Exception {
        long country = country();
        long project = project(unique("P"));
        long procurement = procurement(unique("Pro"), "ENT", project, category(unique("C"), project));
        long qual = add("/api/admin/enterprise_qualification/add", Map.of("namep", unique("Q")));
        String name = unique("Ent");
        Map<String, Object> body = Map.of("namep", name, "email", name + "@ex.test", "status", true,
                "qualification", Map.of("id", qual), "country", Map.of("id", country));
        long inProcurement = add("/api/admin/enterprises/add?procurement_id=" + procurement, body);
        long other = add("/api/admin/enterprises/add", Map.of("namep", name + "b", "email", name + "b@ex.test", "status", true,
                "qualification", Map.of("id", qual), "country", Map.of("id", country)));

        // findValuesAsText gathers every namep field in the reply.
        assertThat(get200("/api/admin/enterprises/enterprise_names/" + procurement).findValuesAsText("namep")).containsExactly(name);
        assertThat(get200("/api/admin/enterprises/enterprise_names/0").findValuesAsText("namep")).contains(name, name + "b");
        // An uppercase search on name matches both name and name+"b", so the total is 2.
        JsonNode page = get200("/api/admin/enterprises/all?search=" + name.toUpperCase() + "&dateRange=true&bdate=" + TODAY);
        assertThat(page.get("totalItems").asInt()).isEqualTo(2);
        assertThat(get200("/api/admin/enterprises/all?search=" + name + "&dateRange=true&bdate=" + TOMORROW).get("enterprises")).isEmpty();
        assertThat(get200("/api/admin/enterprises/one/" + inProcurement).get("qualification").get("id").asLong()).isEqualTo(qual);
        assertThat(get200("/api/admin/enterprises/findByEmail/" + name + "b@ex.test").get("id").asLong()).isEqualTo(other);
        assertThat(get200("/api/admin/enterprises/getFiles/" + other)).isEmpty();
        assertThat(send("POST", "/api/admin/enterprises/validateEmail", Map.of("email", name + "@ex.test")).asBoolean()).isTrue();

        JsonNode changed = send("PUT", "/api/admin/enterprises/changeStatus", Map.of("id", inProcurement, "status", false));
        assertThat(changed.get("status").asBoolean()).isFalse();
        // Deactivating the enterprise removes it from its procurement's name list.
        assertThat(get200("/api/admin/enterprises/enterprise_names/" + procurement)).isEmpty();
        // This update has no procurement_id, so it changes only the fields.
        assertThat(send("PUT", "/api/admin/enterprises/update", Map.of("id", other, "namep", name + "c", "email", "c@ex.test",
                "status", true, "qualification", Map.of("id", qual), "country", Map.of("id", country))).get("namep").asText()).isEqualTo(name + "c");
        delete200("/api/admin/enterprises/delete/" + other);
        call(get("/api/admin/enterprises/one/" + other), 404);
    }
}
