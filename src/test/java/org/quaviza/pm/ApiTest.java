/*
 * Shared base for the API tests. Its helpers build authorized MockMvc requests, check the status
 * and parse the JSON reply, and they create reference data through the same endpoints, returning
 * the new ids. The static key pair is made once, then used both by the decoder bean that verifies
 * tokens and by token(), which signs them, so every generated token verifies.
 */
package org.quaviza.pm;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.TestConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtDecoder;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * Calls the application through MockMvc and its own security chain, against the real PostgreSQL
 * and RabbitMQ; tokens are signed with a key of the tests, whose public half the JwtDecoder trusts.
 */
@SpringBootTest(properties = "file.upload-dir=target/test-uploads")
@AutoConfigureMockMvc
@Import(ApiTest.Keys.class)
public abstract class ApiTest {
    /**
     * Generated when the class loads, so each run gets a fresh pair.
     */
    static final KeyPair KEYS = keyPair();
    /**
     * The subject of every token. EmailTest expects this name to be stored as the sender of an
     * e-mail.
     */
    public static final String USER = "tester";

    @Autowired protected MockMvc mvc;
    @Autowired protected ObjectMapper mapper;

    @TestConfiguration
    static class Keys {
        /**
         * Overrides the application's JwtDecoder bean. NimbusJwtDecoder's default validation also
         * rejects tokens whose exp time has passed.
         */
        @Bean
        JwtDecoder jwtDecoder() {
            return NimbusJwtDecoder.withPublicKey((RSAPublicKey) KEYS.getPublic()).build();
        }
    }

    /**
     * A 2048-bit RSA pair. Checked exceptions are wrapped in an unchecked one so the method can
     * feed a static initializer.
     */
    static KeyPair keyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The subject is USER, the token is issued now, and it expires after 600_000 ms (ten minutes).
     * The extra claims are added afterwards, so a "sub" entry in them would replace USER. RS256
     * matches the RSA key.
     */
    public static String token(Map<String, Object> claims) throws Exception {
        JWTClaimsSet.Builder set = new JWTClaimsSet.Builder().subject(USER)
                .issueTime(new Date()).expirationTime(new Date(System.currentTimeMillis() + 600_000));
        claims.forEach(set::claim);
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.RS256), set.build());
        jwt.sign(new RSASSASigner(KEYS.getPrivate()));
        return jwt.serialize();
    }

    /** A name no other test uses, so that searches find only what a test made */
    protected static String unique(String prefix) {
        // The result is the prefix plus the first eight hex digits of a random UUID, such as "Pro"
        // followed by eight hex characters.
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    protected MockHttpServletRequestBuilder auth(MockHttpServletRequestBuilder request) throws Exception {
        // A freshly signed token is made for each request, with the admin role under
        // realm_access.roles.
        return request.header("Authorization", "Bearer " + token(Map.of("realm_access", Map.of("roles", List.of("admin")))));
    }

    /**
     * A status other than the expected one fails the test. An empty body returns null, so callers
     * must not read fields from calls to endpoints that answer with nothing.
     */
    protected JsonNode call(MockHttpServletRequestBuilder request, int status) throws Exception {
        String body = mvc.perform(auth(request)).andExpect(status().is(status)).andReturn().getResponse().getContentAsString();
        return body.isEmpty() ? null : mapper.readTree(body);
    }

    /** the ids of a JSON array's elements */
    protected static List<Long> ids(JsonNode array) {
        List<Long> ids = new java.util.ArrayList<>();
        // Keeps the array's order. An element without "id" would throw here.
        array.forEach(e -> ids.add(e.get("id").asLong()));
        return ids;
    }

    protected JsonNode get200(String url) throws Exception {
        return call(get(url), 200);
    }

    protected JsonNode send(String method, String url, Object body) throws Exception {
        // Any method other than "PUT" is sent as a POST.
        MockHttpServletRequestBuilder request = method.equals("PUT") ? put(url) : post(url);
        return call(request.contentType(MediaType.APPLICATION_JSON).content(mapper.writeValueAsString(body)), 200);
    }

    protected void delete200(String url) throws Exception {
        call(delete(url), 200);
    }

    protected JsonNode upload(String name, boolean toNotify) throws Exception {
        // The multipart part is named "file" and holds the text "content of " plus the file name,
        // which FileTest reads back from disk.
        MockMultipartFile file = new MockMultipartFile("file", name, "text/plain", ("content of " + name).getBytes());
        return call(MockMvcRequestBuilders.multipart("/api/files/upload").file(file).param("to_notify", String.valueOf(toNotify)), 200);
    }

    /** Reference data through the admin endpoints: country, applicant and enterprise qualification, project, category */
    protected long add(String url, Map<String, Object> body) throws Exception {
        // The reply must be a JSON object with an id.
        return send("POST", url, body).get("id").asLong();
    }

    protected long country() throws Exception {
        return add("/api/admin/countries/add", Map.of("namep", unique("Country")));
    }

    protected long project(String name) throws Exception {
        // Every project gets the code P1. The tests create many projects, so repeated codes are
        // accepted.
        return add("/api/admin/projects/add", Map.of("namep", name, "code", "P1"));
    }

    protected long category(String name, long project) throws Exception {
        return add("/api/admin/categories/add", Map.of("namep", name, "code", unique("C"), "project", Map.of("id", project)));
    }

    protected long procurement(String name, String type, long project, long category, Long... files) throws Exception {
        // Related rows are referenced as {"id": n}. Map.of rejects null values, and an empty files
        // varargs gives an empty list.
        return add("/api/procurements/add", Map.of("namep", name, "candidat_type", type, "status", true,
                "project", Map.of("id", project), "category", Map.of("id", category),
                "files", java.util.Arrays.stream(files).map(id -> Map.of("id", id)).toList()));
    }

    protected long applicant(String first, long country, Long procurement) throws Exception {
        // Each call makes its own qualification and a unique @ex.test address. A null procurement
        // leaves off procurement_id, so the applicant is not attached to any procurement.
        long qual = add("/api/admin/applicant_qualification/add", Map.of("namep", unique("Qual")));
        return add("/api/admin/applicants/add" + (procurement == null ? "" : "?procurement_id=" + procurement),
                Map.of("first_name", first, "last_name", "Test", "email", unique("a") + "@ex.test", "status", true,
                        "qualification", Map.of("id", qual), "country", Map.of("id", country)));
    }
}
