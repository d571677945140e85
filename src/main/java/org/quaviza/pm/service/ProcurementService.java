/*
 * Manages procurements and their candidates, and emails candidates about attached files through a
 * RabbitMQ exchange. A procurement's candidat_type decides whether its candidates are applicants
 * ("APP") or enterprises (any other value), and every candidate method branches on it.
 * addCandidates and update pick the files that need notifying and pass them, one candidate at a
 * time, to sendEmail. sendEmail drops files already recorded for that candidate in the applicant
 * or enterprise notification tables, publishes one message if any files remain, and then records
 * the new candidate-file pairs so later calls skip them. Paged listing chooses a repository query
 * according to which filters are present.
 */
package org.quaviza.pm.service;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Year;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.EmailDetailDTO;
import org.quaviza.pm.dto.ProcurementCandidateDto;
import org.quaviza.pm.exception.EntityNotFoundException;
import org.quaviza.pm.model.AppFileNotification;
import org.quaviza.pm.model.AppProDto;
import org.quaviza.pm.model.Applicant;
import org.quaviza.pm.model.EntFileNotification;
import org.quaviza.pm.model.Enterprise;
import org.quaviza.pm.model.File;
import org.quaviza.pm.model.Procurement;
import org.quaviza.pm.repository.AppFileNotificationRepository;
import org.quaviza.pm.repository.ApplicantRepository;
import org.quaviza.pm.repository.EntFileNotificationRepository;
import org.quaviza.pm.repository.EnterpriseRepository;
import org.quaviza.pm.repository.FileRepository;
import org.quaviza.pm.repository.ProcurementRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProcurementService {
    private static final Logger log = LoggerFactory.getLogger(ProcurementService.class);
    private final ProcurementRepository repository;
    private final FileRepository fileRepository;
    private final ApplicantRepository applicantRepository;
    private final EnterpriseRepository enterpriseRepository;
    /**
     * These hold one row for each candidate-file pair already emailed; sendEmail reads them before
     * sending and writes them after.
     */
    private final AppFileNotificationRepository appFileNotifRepo;
    private final EntFileNotificationRepository entFileNotifRepo;
    private final RabbitTemplate rabbitTemplate;
    /**
     * The exchange and routing key used for every email message that sendEmail publishes.
     */
    @Value("${rabbitmq.exchange.email.name}")
    private String emailExchange;

    @Value("${rabbitmq.binding.email.name}")
    private String emailRoutingKey;

    /**
     * Base path that the logo file name is appended to in the email template data.
     */
    @Value("${image-dir}")
    private String imageDir;
    private final FileService fileService;

    @Transactional
    public Procurement save(Procurement obj) {
        Procurement procurement_s = repository.save(obj);
        return repository.save(procurement_s);
    }

    /**
     * Replaces the procurement's applicant or enterprise set with the candidates found by id, and
     * returns the ids that were found. Optional.get throws NoSuchElementException when the
     * procurement id has no row.
     */
    @Transactional
    public List<Long> addCandidates(AppProDto obj) {
        Procurement procurement_s = repository.findById(obj.getProcurement_id()).get();
        Set<Applicant> applicants = new HashSet<>();
        Set<Enterprise> enterprises = new HashSet<>();
        List<Long> idsIn = new ArrayList<>();
        // Computed once before the loop: only files with to_notify set and notified unset go to
        // the newly added candidates.
        List<File> nfiles = procurement_s.getFiles().stream().filter(f -> f.getTo_notify() && !f.getNotified()).collect(Collectors.toList());
        // Ids with no matching row are skipped. For example, ids [3, 7] where applicant 7 does not
        // exist return [3] and leave the applicant set as {3}.
        obj.getCandidate_ids().forEach(aid -> {

            if(procurement_s.getCandidat_type().equals("APP")) {
                applicantRepository.findById(aid).ifPresent(a -> {
                    applicants.add(a);
                    idsIn.add(a.getId());
                    if(nfiles.size() > 0){
                        sendEmail(a, nfiles,"Nouveaux documents ajoutés/New documents added");
                    }

                });
            }
            else {
                enterpriseRepository.findById(aid).ifPresent(e -> {
                    enterprises.add(e);
                    idsIn.add(e.getId());
                    if(nfiles.size() > 0){
                        sendEmail(e, nfiles,"Nouveaux documents ajoutés/New documents added");
                    }
                });
            }
        });
        // The whole set is replaced, so candidates attached earlier but missing from candidate_ids
        // are dropped when the procurement is saved.
        if(procurement_s.getCandidat_type().equals("APP"))
            procurement_s.setApplicants(applicants);
        else procurement_s.setEnterprises(enterprises);
        repository.save(procurement_s);
        return idsIn;
    }

    /**
     * Query choice: with search and bdate both null the page is unfiltered. Otherwise a null
     * dateRange uses the search-only filter and ignores the dates; a non-null dateRange with a
     * null edate filters from bdate; a non-null dateRange with both dates filters between bdate
     * and edate. Dates are passed as yyyy-MM-dd text.
     */
    public Page<Procurement> findAll(String search, int page, int size, Boolean dateRange, Date bdate, Date edate) {
        Pageable paging = PageRequest.of(page, size);
        Page<Procurement> pageProcurements;

        if (search == null && bdate == null)
            pageProcurements = repository.findAll(paging);
        else {
            // A new formatter on each call keeps it local to one thread, since SimpleDateFormat
            // instances are not thread-safe.
            SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
            if (dateRange == null)
                pageProcurements = repository.findAllByFilters(search, paging);
            else if (edate == null)
                pageProcurements = repository.findAllByFilters2(search, paging, fd.format(bdate));
            else
                pageProcurements = repository.findAllByFilters3(search, paging, fd.format(bdate), fd.format(edate));

        }
        return pageProcurements;
    }

    /**
     * Each procurement found becomes a ProcurementCandidateDto; ids with no row are left out of
     * the result.
     */
    public List<ProcurementCandidateDto> findAllByIds(Collection<Long> pro_ids) {
        return repository.findAllByIdIsIn(pro_ids).stream().map(ProcurementCandidateDto::fromEntity).collect(Collectors.toList());
    }

    /**
     * The editable fields are copied onto the stored entity instead of saving obj, so the
     * applicant and enterprise sets keep their stored values. A missing id raises
     * EntityNotFoundException.
     */
    @Transactional
    public Procurement update(Procurement obj) throws Exception
    {
        Optional<Procurement> p = repository.findById(obj.getId());
        if(p.isPresent()) {
            p.get().setNamep(obj.getNamep());
            p.get().setDescription(obj.getDescription());
            p.get().setEntry_date(obj.getEntry_date());
            p.get().setExpiry_date(obj.getExpiry_date());
            p.get().setProject(obj.getProject());
            p.get().setCategory(obj.getCategory());
            p.get().setCandidat_type(obj.getCandidat_type());
            p.get().setStatus(obj.getStatus());
            p.get().setCandidate_auto_apply(obj.getCandidate_auto_apply());
        }
        else throw new EntityNotFoundException("La procurement avec cet ID est introuvable");
        // The file list is rebuilt from ids looked up in the database, so only ids that exist are
        // kept. The list is cleared and refilled in place, which keeps the same collection
        // instance.
        List<File> nfs = fileRepository.findAllById(obj.getFiles().stream().map(File::getId).collect(Collectors.toList()));
        p.get().getFiles().clear();
        p.get().getFiles().addAll(nfs);
        // Unlike addCandidates, this filter ignores notified. Repeat emails are prevented only by
        // the per-candidate notification tables that sendEmail checks.
        List<File> fs = p.get().getFiles().stream().filter(f -> f.getTo_notify()).collect(Collectors.toList());
        if(fs.size() > 0){
            notifyCandidates(p.get(), fs);
        }
        // Every attached file is marked notified, including files without to_notify. The map runs
        // only because collect consumes the stream, and the changes are saved with the
        // procurement.
        p.get().getFiles().stream().map(f -> {f.setNotified(true); return f;}).collect(Collectors.toList());
        return repository.save(p.get());
    }

    public void delete(Long id){
        if(id == null)
        {
            log.error("ID est null");
            return;
        }
        repository.deleteById(id);
    }

    /**
     * Optional.get throws NoSuchElementException if the procurement or the candidate id has no
     * row. Removal works only if the candidate's equals matches the member stored in the set.
     */
    public void deleteCandidates(Long procurement_id, Long candidate_id) {
        Procurement procurement_s = repository.findById(procurement_id).get();
        if(procurement_s.getCandidat_type().equals("APP")) {
            procurement_s.getApplicants().remove(applicantRepository.findById(candidate_id).get());
        }
        else {
            procurement_s.getEnterprises().remove(enterpriseRepository.findById(candidate_id).get());
        }
        repository.save(procurement_s);
    }

    /**
     * Emails each current candidate of the procurement's type; a null set sends nothing.
     */
    private void notifyCandidates(Procurement p, List<File> files){
        if(p.getCandidat_type().equals("APP")) {
            if(p.getApplicants() != null) {
                for (Applicant a : p.getApplicants()) {
                    sendEmail(a, files, "Nouveaux documents ajoutés/New documents added");
                }
            }
        }
        else{
            if(p.getEnterprises() != null) {
                for (Enterprise e : p.getEnterprises()) {
                    sendEmail(e, files, "Nouveaux documents ajoutés/New documents added");
                }
            }
        }

    }

    /**
     * The candidate must be an Applicant or an Enterprise, because any other type is cast to
     * Enterprise and fails with ClassCastException.
     */
    private void sendEmail(Object candidate, List<File> files, String subject) {
        List<String> fls = new ArrayList<>();
        List<Long> fids = new ArrayList<>();
         String cand_name = candidate instanceof Applicant ? ((Applicant) candidate).getFirst_name() + " " +((Applicant) candidate).getLast_name() :
                 ((Enterprise) candidate).getNamep();
        String cand_email = candidate instanceof Applicant ? ((Applicant) candidate).getEmail() :
                ((Enterprise) candidate).getEmail();
        if (files.size() > 0) {
            for (File file : files) {
                    if (candidate instanceof Applicant) {
                        // A file already recorded for this candidate is left out of both the links
                        // and fids, so it is neither sent again nor recorded twice.
                        if(!appFileNotifRepo.existsByApplicantAndFile(((Applicant) candidate).getId(), file.getId())) {
                            // The anchor's target is the Path that fileService.loadFileAsResource
                            // returns, written into the HTML as text.
                            Path filePath = fileService.loadFileAsResource(file.getPath());
                            fls.add("<p><a href='" + filePath + "'>" + file.getNamep() + "</a></p>");
                            fids.add(file.getId());
                        }
                    } else {
                        if(!entFileNotifRepo.existsByEnterpriseAndFile(((Enterprise) candidate).getId(), file.getId())) {
                            Path filePath = fileService.loadFileAsResource(file.getPath());
                            fls.add("<p><a href='" + filePath + "'>" + file.getNamep() + "</a></p>");
                            fids.add(file.getId());
                        }
                    }
                }
        }
        Map<String, Object> mailData = Map.of("logoEGL", this.imageDir + "/Logo-EGL.jpg", "candidate", cand_name,
                "files", fls, "copyright", "© 1970 - "+ Year.now().getValue()+" EGL. Tous droits réservés.");
        EmailDetailDTO email = new EmailDetailDTO(new String[]{cand_email}, subject, mailData, "notify_about_file_added");
        // A message is published only when at least one file is new for this candidate. With none,
        // the template data is still built, but nothing is sent or recorded.
        if(fids.size() > 0) {
            rabbitTemplate.convertAndSend(emailExchange, emailRoutingKey, email);
        }
        // The pairs are saved after publishing, so if convertAndSend throws they stay unrecorded
        // and the files are offered again on the next call.
        if (candidate instanceof Applicant) {
            Long cid = ((Applicant) candidate).getId();
            for (Long i : fids)
                appFileNotifRepo.save(new AppFileNotification(cid, i));
        } else {
            Long cid = ((Enterprise) candidate).getId();
            for (Long i : fids)
                entFileNotifRepo.save(new EntFileNotification(cid, i));
        }
    }


    public ProcurementService(final ProcurementRepository repository, final FileRepository fileRepository, final ApplicantRepository applicantRepository, final EnterpriseRepository enterpriseRepository, final AppFileNotificationRepository appFileNotifRepo, final EntFileNotificationRepository entFileNotifRepo, final RabbitTemplate rabbitTemplate, final FileService fileService) {
        this.repository = repository;
        this.fileRepository = fileRepository;
        this.applicantRepository = applicantRepository;
        this.enterpriseRepository = enterpriseRepository;
        this.appFileNotifRepo = appFileNotifRepo;
        this.entFileNotifRepo = entFileNotifRepo;
        this.rabbitTemplate = rabbitTemplate;
        this.fileService = fileService;
    }
}
