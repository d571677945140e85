/*
 * Manages enterprises and their link to procurements. save persists an enterprise, adds it to a
 * given procurement's enterprise collection and saves that procurement, all in one transaction;
 * update and delete act on the enterprise alone. Searches page through enterprises by text and
 * optional date bounds, lookups return name maps, DTOs or the enterprise's files, and changeStatus
 * writes a status by query and then rereads the row.
 */
package org.quaviza.pm.service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.EnterpriseDto;
import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.exception.EntityNotFoundException;
import org.quaviza.pm.model.Enterprise;
import org.quaviza.pm.model.Procurement;
import org.quaviza.pm.repository.EnterpriseRepository;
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
public class EnterpriseService {

	private static final Logger log = LoggerFactory.getLogger(EnterpriseService.class);

	private EnterpriseRepository enterpriseRepository;
	private ProcurementRepository procurementRepository;

	@Autowired
	public EnterpriseService(EnterpriseRepository enterpriseRepository, ProcurementRepository procurementRepository) {
		this.enterpriseRepository = enterpriseRepository;
		this.procurementRepository = procurementRepository;
	}

	@Transactional
	public Enterprise save(Enterprise obj, Long procurement_id) {
		Enterprise enterprise = enterpriseRepository.save(obj);
		if (procurement_id != null) {
			// Optional.get throws NoSuchElementException for an unknown procurement id, and the
			// enterprise insert rolls back with the rest of the transaction.
			Procurement procurement_s = procurementRepository.findById(procurement_id).get();
			procurement_s.getEnterprises().add(enterprise);
			procurementRepository.save(procurement_s);
		}
		// Saves the enterprise a second time, after the procurement link is stored, and returns
		// that result.
		return enterpriseRepository.save(enterprise);
	}

	public Page<Enterprise> findAll(String search, int page, int size, Boolean dateRange, Date bdate, Date edate) {
		Pageable paging = PageRequest.of(page, size);

		Page<Enterprise> objs;
		// With neither a search text nor a begin date, every enterprise is paged unfiltered.
		if (search == null && bdate == null)
			objs = enterpriseRepository.findAll(paging);
		else {
			SimpleDateFormat fd = new SimpleDateFormat("yyyy-MM-dd");
			// A null dateRange applies only the text filter; otherwise the begin date alone, or
			// both begin and end dates, are added as yyyy-MM-dd strings.
			if (dateRange == null)
				objs = enterpriseRepository.findAllByFilters(search, paging);
			else if (edate == null)
				objs = enterpriseRepository.findAllByFilters2(search, paging, fd.format(bdate));
			else
				objs = enterpriseRepository.findAllByFilters3(search, paging, fd.format(bdate), fd.format(edate));
		}

		return objs;
	}

	public List<Map<String, Object>> findAllEnterpriseNames(Long procurement_id) {
		// Passing 0 returns the names of all enterprises instead of one procurement's.
		if (procurement_id != 0)
			return enterpriseRepository.findAllEnterpriseNamesByProcurement(procurement_id);
		else
			return enterpriseRepository.findAllEnterpriseNames();
	}

	public Optional<EnterpriseDto> findEnterpriseById(Long id) {
		// A missing enterprise throws EntityNotFoundException, so the Optional is empty only if
		// fromEntity returns null.
		return Optional.ofNullable(EnterpriseDto
									.fromEntity(enterpriseRepository.findById(id).orElseThrow(() -> new EntityNotFoundException("L'Enterprise avec cet ID est introuvablé")))
								);
	}

	public Optional<EnterpriseDto> findEnterpriseByEmail(String email) {
		return Optional.ofNullable(EnterpriseDto
				.fromEntity(enterpriseRepository.findByEmail(email).orElseThrow(() -> new EntityNotFoundException("L'Enterprise avec cet email est introuvablé")))
		);
	}

	public List<FileDto> findAllFilesByEnterpriseId(Long id) {
		List<FileDto> files = new ArrayList<>();
		Optional<Enterprise> enterprise = enterpriseRepository.findById(id);
		// Unknown ids give an empty list, not an error.
		if (enterprise.isPresent()) {
			files = enterprise.get().getFiles().stream().map(FileDto::fromEntity).collect(Collectors.toList());
		}
		return files;
	}
	
	/**
	 * Takes no procurement id and adds no procurement link.
	 */
	public Enterprise update(Enterprise obj) {
		return enterpriseRepository.save(obj);
	}

	public void delete(Long id) {
		if (id == null) {
			log.error("ID est null");
			return;
		}
		enterpriseRepository.deleteById(id);
	}

	public Boolean existsByEmail(String email) {
		if (enterpriseRepository.existsByEmail(email)) {
			return true;
		}
		return false;
	}

	public Enterprise changeStatus(Enterprise obj) {
		// The status changes through a repository query, then findById reloads the row so the
		// caller gets it after the change.
		enterpriseRepository.changeStatus(obj.getId(), obj.getStatus());
		return enterpriseRepository.findById(obj.getId()).get();
	}
}
