package org.quaviza.pm;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SecurityTest extends ApiTest {

    @Test
    void tokenIsRequiredAndCheckedButDocsAreOpen() throws Exception {
        mvc.perform(get("/api/admin/countries/all")).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/admin/countries/all").header("Authorization", "Bearer not-a-jwt")).andExpect(status().isUnauthorized());
        String expired = token(Map.of("exp", new java.util.Date(System.currentTimeMillis() - 3_600_000)));
        mvc.perform(get("/api/admin/countries/all").header("Authorization", "Bearer " + expired)).andExpect(status().isUnauthorized());
        mvc.perform(get("/api/admin/countries/all").header("Authorization", "Bearer " + token(Map.of())))
                .andExpect(status().isOk());
        mvc.perform(get("/v3/api-docs")).andExpect(status().isOk());
    }
}
