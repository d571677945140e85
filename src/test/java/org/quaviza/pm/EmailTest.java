/*
 * Checks that e-mails reach the RabbitMQ e-mail queue as JSON and that file notifications are
 * recorded, so each candidate is told about each to_notify file only once. The queue is purged
 * before every test, and received() drains it, so each assertion counts only the messages from the
 * calls made in that test.
 */
package org.quaviza.pm;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.quaviza.pm.dto.EmailDetailDTO;
import org.quaviza.pm.model.Email;
import org.quaviza.pm.repository.AppFileNotificationRepository;
import org.quaviza.pm.repository.EmailRepository;
import org.quaviza.pm.repository.EntFileNotificationRepository;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

class EmailTest extends ApiTest {

    @Autowired RabbitTemplate rabbitTemplate;
    @Autowired AmqpAdmin amqpAdmin;
    @Autowired EmailRepository emailRepository;
    @Autowired AppFileNotificationRepository appFileNotifRepo;
    @Autowired EntFileNotificationRepository entFileNotifRepo;
    /**
     * The queue bound to the e-mail exchange, read from the same configuration as the application.
     */
    @Value("${rabbitmq.queue.email.name}") String queue;

    @BeforeEach
    void emptyQueue() {
        // Passing false for noWait makes the purge finish before the test starts.
        amqpAdmin.purgeQueue(queue, false);
    }

    /** the JSON messages that reach the queue, waiting a little for the first */
    private List<EmailDetailDTO> received() throws Exception {
        // The first receive waits up to 2 s for slow delivery. Each later one waits 200 ms, and
        // the first empty wait ends the loop.
        List<EmailDetailDTO> messages = new ArrayList<>();
        Message message = rabbitTemplate.receive(queue, 2000);
        while (message != null) {
            assertThat(message.getMessageProperties().getContentType()).isEqualTo("application/json");
            messages.add(mapper.readValue(message.getBody(), EmailDetailDTO.class));
            message = rabbitTemplate.receive(queue, 200);
        }
        return messages;
    }

    @Test
    void sendStoresTheEmailWithTheCallerAndPublishesIt() throws Exception {
        String subject = unique("Subject");
        // Two to addresses in one comma-separated field, plus one cc.
        send("POST", "/api/email/send", Map.of("email_to", "a@ex.test, b@ex.test",
                "email_cc", "c@ex.test", "subject", subject, "message", "<p>Bonjour</p>"));
        Email stored = emailRepository.findAll().stream().filter(e -> subject.equals(e.getSubject())).findFirst().get();
        assertThat(stored.getAdmin_kcloak()).isEqualTo(USER);
        // The stored record keeps the raw field with its space, while the published message has
        // the trimmed, split list.
        assertThat(stored.getEmail_to()).isEqualTo("a@ex.test, b@ex.test");
        List<EmailDetailDTO> messages = received();
        assertThat(messages).hasSize(1);
        assertThat(messages.get(0).getTo()).containsExactly("a@ex.test", "b@ex.test", "c@ex.test");
        assertThat(messages.get(0).getSubject()).isEqualTo(subject);
        assertThat(messages.get(0).getData()).containsEntry("message", "<p>Bonjour</p>");
    }

    @Test
    void addedCandidatesAreToldOnceOfFilesToNotify() throws Exception {
        long project = project(unique("P"));
        String fileName = unique("notice") + ".txt";
        long file = upload(fileName, true).get("id").asLong();
        // This file is not marked to_notify, so it must not be mentioned.
        long quiet = upload(unique("quiet") + ".txt", false).get("id").asLong();
        long procurement = procurement(unique("Pro"), "APP", project, category(unique("C"), project), file, quiet);
        long applicant = applicant(unique("A"), country(), null);
        Map<String, Object> candidates = Map.of("procurement_id", procurement, "candidate_ids", List.of(applicant));

        send("POST", "/api/procurements/addCandidates", candidates);
        List<EmailDetailDTO> messages = received();
        // There is one message for one applicant. Its files entry lists only the to_notify file,
        // and a notification record exists only for that file.
        assertThat(messages).hasSize(1);
        String email = get200("/api/admin/applicants/one/" + applicant).get("email").asText();
        assertThat(messages.get(0).getTo()).containsExactly(email);
        assertThat(messages.get(0).getTemplate()).isEqualTo("notify_about_file_added");
        assertThat((List<?>) messages.get(0).getData().get("files")).singleElement().asString().contains(fileName);
        assertThat(appFileNotifRepo.existsByApplicantAndFile(applicant, file)).isTrue();
        assertThat(appFileNotifRepo.existsByApplicantAndFile(applicant, quiet)).isFalse();

        // Adding the same candidate again sends nothing, because the notification record already
        // exists.
        send("POST", "/api/procurements/addCandidates", candidates);
        assertThat(received()).isEmpty();
    }

    @Test
    void anUpdateTellsTheCandidatesNotYetToldOfTheProcurementsFiles() throws Exception {
        long project = project(unique("P"));
        long category = category(unique("C"), project);
        long country = country();
        long file = upload(unique("notice") + ".txt", true).get("id").asLong();
        long apps = procurement(unique("Pro"), "APP", project, category, file);
        long told = applicant(unique("A"), country, null);
        // told is notified about file through addCandidates. notTold and the enterprise are
        // created straight into their procurements, a path these assertions show records no
        // notification.
        send("POST", "/api/procurements/addCandidates", Map.of("procurement_id", apps, "candidate_ids", List.of(told)));
        long notTold = applicant(unique("A"), country, apps);
        long entFile = upload(unique("notice") + ".txt", true).get("id").asLong();
        long ents = procurement(unique("Pro"), "ENT", project, category, entFile);
        long qual = add("/api/admin/enterprise_qualification/add", Map.of("namep", unique("Q")));
        long enterprise = add("/api/admin/enterprises/add?procurement_id=" + ents, Map.of("namep", unique("E"),
                "email", "ent@ex.test", "status", true, "qualification", Map.of("id", qual), "country", Map.of("id", country)));
        long fresh = upload(unique("fresh") + ".txt", true).get("id").asLong();
        // Drops the messages from the setup, so only the updates below count.
        amqpAdmin.purgeQueue(queue, false);

        // Each row holds a procurement id followed by the file ids it should have, and skip(1)
        // drops the id. The candidat_type is picked by comparing the row's id with apps.
        for (long[] p : new long[][]{{apps, file, fresh}, {ents, entFile}}) {
            send("PUT", "/api/procurements/update", Map.of("id", p[0], "namep", unique("Pro"), "candidat_type", p[0] == apps ? "APP" : "ENT",
                    "project", Map.of("id", project), "category", Map.of("id", category),
                    "files", Arrays.stream(p).skip(1).mapToObj(f -> Map.of("id", f)).toList()));
        }
        String toldEmail = get200("/api/admin/applicants/one/" + told).get("email").asText();
        String notToldEmail = get200("/api/admin/applicants/one/" + notTold).get("email").asText();
        // One message per candidate: told for fresh only, notTold for file and fresh, and the
        // enterprise for entFile.
        assertThat(received()).extracting(m -> m.getTo()[0]).containsExactlyInAnyOrder(toldEmail, notToldEmail, "ent@ex.test");
        assertThat(appFileNotifRepo.existsByApplicantAndFile(told, fresh)).isTrue();
        assertThat(appFileNotifRepo.existsByApplicantAndFile(notTold, file)).isTrue();
        assertThat(entFileNotifRepo.existsByEnterpriseAndFile(enterprise, entFile)).isTrue();
    }
}
