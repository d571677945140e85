/*
 * File-category service: add and update save the category, findAll pages through all categories or
 * those whose name contains the search text, and delete removes by id.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.model.FileCategory;
import org.quaviza.pm.repository.FileCategoryRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class FileCategoryService {

	private static final Logger log = LoggerFactory.getLogger(FileCategoryService.class);

	private FileCategoryRepository repository;

	@Autowired
	public FileCategoryService(FileCategoryRepository repository) {
		this.repository = repository;
	}

	public FileCategory add(FileCategory category) {
		log.info("ENREGGGGG=======ENG++" + category.toString());
		return repository.save(category);
	}

	public Page<FileCategory> findAll(String search, int page, int size) {
		// Pages count from zero, and the size must be at least one.
		Pageable paging = PageRequest.of(page, size);
        
        Page<FileCategory> objs;
        // Only null skips the filter.
        if (search == null)
        	objs = repository.findAll(paging);
        else
        	objs = repository.findByNamepContaining(search, paging);
        
		return objs;
	}
	
	/**
	 * Needs a non-null id, because findById throws IllegalArgumentException on null; when no row
	 * matches, the category is saved with whatever files it carries.
	 */
	public FileCategory update(FileCategory category) {
		// keep the stored files: a category's files left null would be deleted as orphans
		repository.findById(category.getId()).ifPresent(c -> category.setFiles(c.getFiles()));
		return repository.save(category);
	}

	public void delete(Long id) {
		// A null id is logged and ignored rather than passed to deleteById, which rejects it.
		if (id == null) {
			log.error("ID est null");
			return;
		}
		repository.deleteById(id);
	}
}
