/*
 * Manages applicants and their link to procurements. save and update persist an applicant and,
 * when a procurement id is given, add it to that procurement's applicant collection and save the
 * procurement, so the link is stored from the procurement side. Lookups return paged and filtered
 * results, name maps, DTOs or the applicant's files, and changeStatus writes a status through a
 * repository query and then rereads the row.
 */
package org.quaviza.pm.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ApplicantDto;
import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.exception.EntityNotFoundException;
import org.quaviza.pm.model.Applicant;
import org.quaviza.pm.model.Procurement;
import org.quaviza.pm.repository.ApplicantRepository;
import org.quaviza.pm.repository.ProcurementRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApplicantService {

	private static final Logger log = LoggerFactory.getLogger(ApplicantService.class);

	private ApplicantRepository applicantRepository;
	private ProcurementRepository procurementRepository;

	@Autowired
	public ApplicantService(ApplicantRepository applicantRepository, ProcurementRepository procurementRepository) {
		this.applicantRepository = applicantRepository;
		this.procurementRepository = procurementRepository;
	}

	/**
	 * The transaction covers both saves, so if the procurement lookup throws, the applicant insert
	 * rolls back too.
	 */
	@Transactional
	public Applicant save(Applicant obj, Long procurement_id) {
		Applicant applicant = applicantRepository.save(obj);
		if (procurement_id != null) {
			// Optional.get throws NoSuchElementException when no procurement has this id.
			Procurement procurement_s = procurementRepository.findById(procurement_id).get();
			procurement_s.getApplicants().add(applicant);
			procurementRepository.save(procurement_s);
		}
		return applicant;
	}

	public Page<Applicant> findAll(String search, int page, int size, Boolean dateRange, Date bdate, Date edate) {
		Pageable paging = PageRequest.of(page, size);

		Page<Applicant> pageApplicants;
		// Filters apply when either a search text or a begin date is present; otherwise every
		// applicant is paged.
		if (search == null && bdate == null)
			pageApplicants = applicantRepository.findAll(paging);
		else {
			SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
			// A null dateRange uses only the search filter and ignores the dates; with dateRange
			// set, a missing end date filters from the begin date, else between both, each date
			// passed as yyyy-MM-dd text.
			if (dateRange == null)
				pageApplicants = applicantRepository.findAllByFilters(search, paging);
			else if (edate == null)
				pageApplicants = applicantRepository.findAllByFilters2(search, paging, fd.format(bdate));
			else
				pageApplicants = applicantRepository.findAllByFilters3(search, paging, fd.format(bdate), fd.format(edate));
		}

		return pageApplicants;
	}

	public List<Map<String, Object>> findAllApplicantNames(Long procurement_id) {
		// An id of 0 means no procurement, and names for every applicant are returned.
		if (procurement_id != 0)
			return applicantRepository.findAllApplicantNamesByProcurement(procurement_id);
		else
			return applicantRepository.findAllApplicantNames();
	}

	public Optional<ApplicantDto> findApplicantById(Long id) {
		// An unknown id throws EntityNotFoundException rather than giving an empty Optional.
		return Optional.ofNullable(ApplicantDto
				.fromEntity(applicantRepository.findById(id).orElseThrow(() -> new EntityNotFoundException("L'Applicant avec cet ID est introuvablé")))
		);
	}

	public Optional<ApplicantDto> findApplicantByEmail(String email) {
		return Optional.ofNullable(ApplicantDto
				.fromEntity(applicantRepository.findByEmail(email).orElseThrow(() -> new EntityNotFoundException("L'Applicant avec cet email est introuvablé")))
		);
	}

	public List<FileDto> findAllFilesByApplicantId(Long id) {
		List<FileDto> files = new ArrayList<>();
		Optional<Applicant> applicant = applicantRepository.findById(id);
		// An unknown id yields an empty list instead of an error.
		if (applicant.isPresent()) {
			files = applicant.get().getFiles().stream().map(FileDto::fromEntity).collect(Collectors.toList());
		}
		return files;
	}

	public Applicant update(Applicant obj, Long procurement_id) {
		Applicant applicant = applicantRepository.save(obj);
		if (procurement_id != null) {
			Procurement procurement_s = procurementRepository.findById(procurement_id).get();
			procurement_s.getApplicants().add(applicant);
			procurementRepository.save(procurement_s);
		}
		return applicant;
	}

	public void delete(Long id) {
		if (id == null) {
			log.error("ID est null");
			return;
		}
		applicantRepository.deleteById(id);
	}

	public Boolean existsByEmail(String email) {
		if (applicantRepository.existsByEmail(email)) {
			return true;
		}
		return false;
	}

	public Applicant changeStatus(Applicant obj) {
		// Reloads after the update query so the caller receives the row as stored with its new
		// status.
		applicantRepository.changeStatus(obj.getId(), obj.getStatus());
		return applicantRepository.findById(obj.getId()).get();
	}

	/**
	 * This no-arg constructor leaves both repositories null, so only the injected constructor
	 * gives a working service.
	 */
	public ApplicantService() {}

}
