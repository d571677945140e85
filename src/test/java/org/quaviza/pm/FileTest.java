/*
 * Checks the upload and delete endpoints for files. An upload writes the content to the returned
 * path, records the extension as format, and files it under a default category that is created
 * once and then reused unless file_category is given. A delete removes the file on disk and its
 * row, even when the file on disk is already gone.
 */
package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.quaviza.pm.repository.FileRepository;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class FileTest extends ApiTest {

    @Autowired FileRepository repository;

    @Test
    void uploadStoresTheFileUnderTheDefaultCategoryMadeOnceAndDeleteRemovesIt() throws Exception {
        String name = unique("doc") + ".txt";
        JsonNode file = upload(name, true);
        Path stored = Path.of(file.get("path").asText());
        assertThat(Files.readString(stored)).isEqualTo("content of " + name);
        assertThat(file.get("format").asText()).isEqualTo("txt");
        assertThat(file.get("to_notify").asBoolean()).isTrue();
        assertThat(file.get("notified").asBoolean()).isFalse();
        // Every upload without file_category lands in this same default category, checked by its
        // id on the second upload.
        assertThat(file.get("category").get("namep").asText()).isEqualTo("Fichiers partagés");
        long defaultCategory = file.get("category").get("id").asLong();
        assertThat(upload(unique("doc") + ".txt", false).get("category").get("id").asLong()).isEqualTo(defaultCategory);

        long category = add("/api/admin/file_categories/add", Map.of("namep", unique("Cat")));
        MockMultipartFile part = new MockMultipartFile("file", unique("plan") + ".pdf", "application/pdf", new byte[]{1, 2});
        JsonNode inCategory = call(MockMvcRequestBuilders.multipart("/api/files/upload").file(part).param("file_category", String.valueOf(category)), 200);
        assertThat(inCategory.get("category").get("id").asLong()).isEqualTo(category);
        // Without the to_notify parameter, the file is not marked for notification.
        assertThat(inCategory.get("to_notify").asBoolean()).isFalse();

        delete200("/api/files/delete/" + file.get("id").asLong());
        assertThat(Files.exists(stored)).isFalse();
        assertThat(repository.existsById(file.get("id").asLong())).isFalse();
    }

    @Test
    void filesOfOneNameAreKeptApartAndARecordWhoseFileIsGoneIsDeleted() throws Exception {
        String name = unique("same") + ".txt";
        JsonNode first = upload(name, false);
        // The same name is uploaded twice. Deleting the first must leave the second's content on
        // disk, so the two are stored apart.
        JsonNode second = call(MockMvcRequestBuilders.multipart("/api/files/upload")
                .file(new MockMultipartFile("file", name, "text/plain", "second".getBytes())), 200);
        delete200("/api/files/delete/" + first.get("id").asLong());
        Path kept = Path.of(second.get("path").asText());
        assertThat(Files.readString(kept)).isEqualTo("second");

        // The file is removed on disk first, so the delete below must still remove the row.
        Files.delete(kept);
        delete200("/api/files/delete/" + second.get("id").asLong());
        assertThat(repository.existsById(second.get("id").asLong())).isFalse();
    }
}
