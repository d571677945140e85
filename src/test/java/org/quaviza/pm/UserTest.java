package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class UserTest extends ApiTest {

    private JsonNode refused(Map<String, Object> user) throws Exception {
        JsonNode answer = call(post("/api/users/addIfNotExists").contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(user)), 400);
        assertThat(answer.get("code").asText()).isEqualTo("USER_NOT_VALID");
        return answer.get("errors");
    }

    @Test
    void usersAreAddedListedAndReadFromJson() throws Exception {
        String email = unique("u") + "@ex.test";
        JsonNode added = send("POST", "/api/users/addIfNotExists", Map.of("first_name", "Jean", "last_name", "O", "email", email));
        assertThat(added.get("id").isNumber()).isTrue();
        assertThat(get200("/api/users/all").findValuesAsText("email")).contains(email);
        JsonNode found = call(get("/api/users/findByEmail").param("user", mapper.writeValueAsString(Map.of("first_name", "Jean", "email", email))), 200);
        assertThat(found.get("email").asText()).isEqualTo(email);
        assertThat(found.get("first_name").asText()).isEqualTo("Jean");
    }

    @Test
    void theValidatorRefusesEmptyFirstNameBadAndExistingEmail() throws Exception {
        JsonNode errors = refused(Map.of("first_name", "", "email", "not-an-email"));
        assertThat(errors.get("firstName").get(0).asText()).isEqualTo("Veuillez renseigner le nom!");
        assertThat(errors.get("email").get(0).asText()).isEqualTo("Email invalide!");
        String email = unique("u") + "@ex.test";
        send("POST", "/api/users/addIfNotExists", Map.of("first_name", "A", "email", email));
        errors = refused(Map.of("first_name", "B", "email", email));
        assertThat(errors.has("firstName")).isFalse();
        assertThat(errors.get("email").get(0).asText()).isEqualTo("Email existe déjà!");
        assertThat(refused(Map.of()).has("email")).isTrue();
    }
}
