package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quaviza.pm.repository.FileRepository;
import org.quaviza.pm.repository.ProcurementCategoryRepository;
import org.quaviza.pm.repository.ProcurementRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;

class ReferenceDataTest extends ApiTest {

    @Autowired FileRepository fileRepository;
    @Autowired ProcurementRepository procurementRepository;
    @Autowired ProcurementCategoryRepository categoryRepository;

    /** add, all with search and paging, update, delete of a list that has only a name */
    private void namedList(String base, String listKey) throws Exception {
        String name = unique("Named");
        long id = add(base + "/add", Map.of("namep", name));
        add(base + "/add", Map.of("namep", name + "b"));
        JsonNode page = get200(base + "/all?size=1&search=" + name);
        assertThat(page.get("totalItems").asInt()).isEqualTo(2);
        assertThat(page.get("totalPages").asInt()).isEqualTo(2);
        assertThat(page.get(listKey)).hasSize(1);
        assertThat(send("PUT", base + "/update", Map.of("id", id, "namep", name + "X")).get("namep").asText()).isEqualTo(name + "X");
        delete200(base + "/delete/" + id);
        assertThat(get200(base + "/all?search=" + name).get("totalItems").asInt()).isEqualTo(1);
    }

    @Test
    void countries() throws Exception {
        namedList("/api/admin/countries", "countries");
    }

    @Test
    void applicantQualifications() throws Exception {
        namedList("/api/admin/applicant_qualification", "applicantQuals");
    }

    @Test
    void enterpriseQualifications() throws Exception {
        namedList("/api/admin/enterprise_qualification", "enterpriseQuals");
    }

    @Test
    void fileCategoriesAndAnUpdateKeepsTheirFiles() throws Exception {
        String name = unique("Cat");
        long id = add("/api/admin/file_categories/add", Map.of("namep", name, "description", "d"));
        assertThat(get200("/api/admin/file_categories/all?search=" + name).get("fileCategories").get(0).get("id").asLong()).isEqualTo(id);
        long file = upload(unique("f") + ".txt", false).get("id").asLong();
        long defaultCategory = fileRepository.findById(file).get().getCategory().getId();
        send("PUT", "/api/admin/file_categories/update", Map.of("id", defaultCategory, "namep", "Fichiers partagés", "description", "shared"));
        assertThat(fileRepository.existsById(file)).isTrue();
        assertThat(send("PUT", "/api/admin/file_categories/update", Map.of("id", id, "namep", name + "X")).get("namep").asText()).isEqualTo(name + "X");
        delete200("/api/admin/file_categories/delete/" + id);
        assertThat(get200("/api/admin/file_categories/all?search=" + name).get("totalItems").asInt()).isZero();
    }

    @Test
    void projects() throws Exception {
        String name = unique("Proj");
        JsonNode added = send("POST", "/api/admin/projects/add", Map.of("namep", name, "code", "PX", "description", "d"));
        long id = added.get("id").asLong();
        assertThat(get200("/api/admin/projects/all?search=" + name).get("projects").get(0).get("code").asText()).isEqualTo("PX");
        assertThat(send("PUT", "/api/admin/projects/update", Map.of("id", id, "namep", name + "X", "code", "PY")).get("code").asText()).isEqualTo("PY");
        delete200("/api/admin/projects/delete/" + id);
        assertThat(get200("/api/admin/projects/all?search=" + name).get("totalItems").asInt()).isZero();
    }

    @Test
    void procurementCategoriesSearchedByTheirOrTheirProjectsNameAndUpdatedWithoutLosingProcurements() throws Exception {
        String projectName = unique("Proj");
        long project = project(projectName);
        String name = unique("Cat");
        JsonNode added = send("POST", "/api/admin/categories/add", Map.of("namep", name, "code", name, "project", Map.of("id", project)));
        long id = added.get("id").asLong();
        assertThat(get200("/api/admin/categories/all?search=" + name.toUpperCase()).get("totalItems").asInt()).isEqualTo(1);
        JsonNode byProject = get200("/api/admin/categories/all?search=" + projectName).get("proCategories");
        assertThat(byProject.get(0).get("project").get("namep").asText()).isEqualTo(projectName);
        assertThat(send("POST", "/api/admin/categories/validateCode", Map.of("code", name)).asBoolean()).isTrue();
        assertThat(send("POST", "/api/admin/categories/validateCode", Map.of("code", unique("none"))).asBoolean()).isFalse();
        assertThat(categoryRepository.findByNamepContaining(name, PageRequest.of(0, 5)).getContent().get(0).getNamep()).isEqualTo(name);

        long procurement = procurement(unique("Pro"), "APP", project, id);
        JsonNode updated = send("PUT", "/api/admin/categories/update", Map.of("id", id, "namep", name + "X", "code", name, "project", Map.of("id", project)));
        assertThat(updated.get("namep").asText()).isEqualTo(name + "X");
        assertThat(updated.get("project").get("namep").asText()).isEqualTo(projectName);
        assertThat(procurementRepository.existsById(procurement)).isTrue();

        delete200("/api/admin/categories/delete/" + id);
        assertThat(get200("/api/admin/categories/all?search=" + name).get("totalItems").asInt()).isZero();
    }

    @Test
    void objectsAreListedByTypeSortedByNameAndAnUnknownTypeGivesNone() throws Exception {
        String suffix = unique("");
        add("/api/admin/countries/add", Map.of("namep", "zz" + suffix));
        add("/api/admin/countries/add", Map.of("namep", "aa" + suffix));
        List<String> countries = get200("/api/admin/objects/all?modelType=country").findValuesAsText("namep");
        assertThat(countries.indexOf("aa" + suffix)).isLessThan(countries.indexOf("zz" + suffix)).isNotNegative();
        long project = project(unique("Proj"));
        String category = unique("Cat");
        category(category, project);
        JsonNode categories = get200("/api/admin/objects/all?modelType=procurement_category");
        assertThat(categories.findParents("code").stream().filter(c -> c.path("namep").asText().equals(category))
                .findFirst().get().get("project").get("id").asLong()).isEqualTo(project);
        for (String type : List.of("file_category", "applicant_qual", "enterprise_qual", "project")) {
            assertThat(get200("/api/admin/objects/all?modelType=" + type).isArray()).as(type).isTrue();
        }
        assertThat(get200("/api/admin/objects/all?modelType=unknown")).isEmpty();
    }
}
