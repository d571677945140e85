/*
 * Enterprise-qualification service: add and update save the entity, findAll pages through all rows
 * or those whose name contains the search text, and delete removes by id.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.model.EnterpriseQualification;
import org.quaviza.pm.repository.EnterpriseQualificationRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class EnterpriseQualificationService {

	private static final Logger log = LoggerFactory.getLogger(EnterpriseQualificationService.class);

	private EnterpriseQualificationRepository repository;

	@Autowired
	public EnterpriseQualificationService(EnterpriseQualificationRepository repository) {
		this.repository = repository;
	}

	public EnterpriseQualification add(EnterpriseQualification obj) {
		log.info("ENREGGGGG=======ENG++" + obj.toString());
		return repository.save(obj);
	}

	public Page<EnterpriseQualification> findAll(String search, int page, int size) {
		// Pages count from zero; PageRequest.of throws IllegalArgumentException for a negative
		// page or a size under one.
		Pageable paging = PageRequest.of(page, size);
        
        Page<EnterpriseQualification> objs;
        // Only a null search skips filtering; an empty string runs the containing query.
        if (search == null)
        	objs = repository.findAll(paging);
        else
        	objs = repository.findByNamepContaining(search, paging);
        
		return objs;
	}
	
	public EnterpriseQualification update(EnterpriseQualification obj) {
		return repository.save(obj);
	}

	public void delete(Long id) {
		// A null id is logged and ignored because deleteById rejects null with
		// IllegalArgumentException.
		if (id == null) {
			log.error("ID est null");
			return;
		}
		repository.deleteById(id);
	}
}
