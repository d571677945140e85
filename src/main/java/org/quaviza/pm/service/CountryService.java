/*
 * Country service: add and update save the entity, findAll pages through all countries or those
 * whose name contains the search text, and delete removes by id, ignoring a null id with an error
 * log.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.model.Country;
import org.quaviza.pm.repository.CountryRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class CountryService {

	private static final Logger log = LoggerFactory.getLogger(CountryService.class);

	private CountryRepository repository;

	@Autowired
	public CountryService(CountryRepository repository) {
		this.repository = repository;
	}

	public Country add(Country obj) {
		log.info("ENREGGGGG=======ENG++" + obj.toString());
		return repository.save(obj);
	}

	public Page<Country> findAll(String search, int page, int size) {
		// Pages count from zero; PageRequest.of rejects a negative page or a size below one.
		Pageable paging = PageRequest.of(page, size);
        
        Page<Country> objs;
        // An empty string is not null, so it still runs the containing query.
        if (search == null)
        	objs = repository.findAll(paging);
        else
        	objs = repository.findAllByNamepContaining(search, paging);
        
		return objs;
	}
	
	public Country update(Country obj) {
		return repository.save(obj);
	}

	public void delete(Long id) {
		if (id == null) {
			log.error("ID est null");
			return;
		}
		repository.deleteById(id);
	}
}
