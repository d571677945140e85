/*
 * Thin service over the applicant-qualification repository: add and update both save the entity,
 * findAll pages through all rows or only those whose name contains a search text, and delete
 * removes by id.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.model.ApplicantQualification;
import org.quaviza.pm.repository.ApplicantQualificationRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ApplicantQualificationService {

	private static final Logger log = LoggerFactory.getLogger(ApplicantQualificationService.class);

	private ApplicantQualificationRepository repository;

	@Autowired
	public ApplicantQualificationService(ApplicantQualificationRepository repository) {
		this.repository = repository;
	}

	public ApplicantQualification add(ApplicantQualification obj) {
		log.info("ENREGGGGG=======ENG++" + obj.toString());
		return repository.save(obj);
	}

	public Page<ApplicantQualification> findAll(String search, int page, int size) {
		// Page numbers start at zero; PageRequest.of throws IllegalArgumentException for a
		// negative page or a size below one.
		Pageable paging = PageRequest.of(page, size);
        
        Page<ApplicantQualification> pageApplicantQuals;
        // Only null skips the filter; an empty string still goes through the containing query.
        if (search == null)
        	pageApplicantQuals = repository.findAll(paging);
        else
        	pageApplicantQuals = repository.findByNamepContaining(search, paging);
        
		return pageApplicantQuals;
	}
	
	public ApplicantQualification update(ApplicantQualification obj) {
		return repository.save(obj);
	}

	public void delete(Long id) {
		// Guards against deleteById, which rejects a null id with IllegalArgumentException.
		if (id == null) {
			log.error("ID est null");
			return;
		}
		repository.deleteById(id);
	}
}
