/*
 * Covers the procurement endpoints: add and update with file references, deletion, the paged list
 * searched by procurement, project or category name and filtered by creation date, and adding,
 * listing and removing applicant and enterprise candidates. Every name comes from unique(), so
 * each search counts only this test's rows.
 */
package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quaviza.pm.repository.ProcurementRepository;
import org.springframework.beans.factory.annotation.Autowired;

class ProcurementTest extends ApiTest {

    @Autowired ProcurementRepository repository;

    @Test
    void addListsEachUploadedFileOnceAndUpdateAndDeleteWork() throws Exception {
        long project = project(unique("P"));
        long category = category(unique("C"), project);
        long file = upload(unique("f") + ".txt", false).get("id").asLong();
        String name = unique("Pro");
        JsonNode added = send("POST", "/api/procurements/add", Map.of("namep", name, "candidat_type", "APP", "status", true,
                "project", Map.of("id", project), "category", Map.of("id", category), "files", List.of(Map.of("id", file))));
        // The reply lists the uploaded file once, and the stored entity holds exactly one link.
        assertThat(ids(added.get("files"))).containsExactly(file);
        long id = added.get("id").asLong();
        assertThat(repository.findById(id).get().getFiles()).hasSize(1);

        JsonNode updated = send("PUT", "/api/procurements/update", Map.of("id", id, "namep", name + "X", "candidat_type", "APP",
                "status", false, "project", Map.of("id", project), "category", Map.of("id", category), "files", List.of(Map.of("id", file))));
        assertThat(updated.get("namep").asText()).isEqualTo(name + "X");
        assertThat(updated.get("status").asBoolean()).isFalse();
        assertThat(ids(updated.get("files"))).containsExactly(file);

        delete200("/api/procurements/delete/" + id);
        assertThat(repository.existsById(id)).isFalse();
        // Uses mvc directly because this endpoint answers with plain text, not JSON.
        mvc.perform(auth(get("/api/procurements"))).andExpect(content().string("Helloo"));
    }

    @Test
    void listIsSearchedOnProcurementProjectOrCategoryNameAndFilteredByDate() throws Exception {
        String projectName = unique("Proj");
        String categoryName = unique("Cat");
        long project = project(projectName);
        String name = unique("Pro");
        procurement(name, "APP", project, category(categoryName, project));
        String today = LocalDate.now().toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The lowercase procurement name, the project name and the category name each find the one
        // procurement.
        for (String search : List.of(name.toLowerCase(), projectName, categoryName)) {
            JsonNode page = get200("/api/procurements/all?search=" + search);
            assertThat(page.get("totalItems").asInt()).as(search).isEqualTo(1);
            assertThat(page.get("procurements").get(0).get("namep").asText()).isEqualTo(name);
        }
        String all = "/api/procurements/all?search=" + name;
        assertThat(get200(all + "&dateRange=true&bdate=" + today).get("totalItems").asInt()).isEqualTo(1);
        // bdate is a lower bound on creation date, and adding edate=tomorrow still includes today.
        // With no search, nothing was created tomorrow.
        assertThat(get200(all + "&dateRange=true&bdate=" + tomorrow).get("totalItems").asInt()).isZero();
        assertThat(get200(all + "&dateRange=true&bdate=" + today + "&edate=" + tomorrow).get("totalItems").asInt()).isEqualTo(1);
        assertThat(get200("/api/procurements/all?dateRange=true&bdate=" + tomorrow).get("totalItems").asInt()).isZero();
        // size sets the page length.
        assertThat(get200("/api/procurements/all?size=1").get("procurements")).hasSize(1);
    }

    @Test
    void candidatesAreAddedListedByIdsAndRemoved() throws Exception {
        long country = country();
        long project = project(unique("P"));
        long category = category(unique("C"), project);
        long apps = procurement(unique("Pro"), "APP", project, category);
        long ents = procurement(unique("Pro"), "ENT", project, category);
        long first = applicant(unique("A"), country, null);
        long second = applicant(unique("A"), country, null);
        long qual = add("/api/admin/enterprise_qualification/add", Map.of("namep", unique("Q")));
        long enterprise = add("/api/admin/enterprises/add", Map.of("namep", unique("E"), "email", "e@ex.test", "status", true,
                "qualification", Map.of("id", qual), "country", Map.of("id", country)));

        // The unknown id 999999 is skipped, so the reply holds only the two candidates that were
        // added.
        assertThat(send("POST", "/api/procurements/addCandidates", Map.of("procurement_id", apps, "candidate_ids", List.of(first, second, 999999))))
                .hasSize(2);
        send("POST", "/api/procurements/addCandidates", Map.of("procurement_id", ents, "candidate_ids", List.of(enterprise)));
        // Takes comma-separated ids. Each element carries the procurement and its applicants and
        // enterprises, and an APP procurement lists only applicants.
        JsonNode byIds = get200("/api/procurements/allByIds?pro_ids=" + apps + "," + ents);
        assertThat(byIds).hasSize(2);
        for (JsonNode p : byIds) {
            boolean isApps = p.get("procurement").get("id").asLong() == apps;
            assertThat(p.get("applicants")).hasSize(isApps ? 2 : 0);
            assertThat(ids(p.get("enterprises"))).isEqualTo(isApps ? List.of() : List.of(enterprise));
        }

        delete200("/api/procurements/deleteCandidates/" + apps + "/" + first);
        delete200("/api/procurements/deleteCandidates/" + ents + "/" + enterprise);
        // After removal, the applicant procurement keeps only second, and the enterprise
        // procurement keeps none.
        assertThat(ids(get200("/api/admin/applicants/applicant_names/" + apps))).containsExactly(second);
        assertThat(get200("/api/admin/enterprises/enterprise_names/" + ents)).isEmpty();
    }
}
