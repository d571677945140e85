/*
 * Manages procurement categories with Spring Data: it saves new ones, pages through them with an
 * optional search term, updates them from a DTO, deletes them by id and checks whether a code is
 * taken. Each method calls the category repository directly and returns its result. Update is the
 * only method with extra steps: it maps the DTO to an entity and copies the stored procurements
 * onto it before saving.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.dto.ProCategoryDto;
import org.quaviza.pm.model.ProcurementCategory;
import org.quaviza.pm.repository.ProcurementCategoryRepository;
import org.quaviza.pm.repository.ProjectRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ProcurementCategoryService {
    private static final Logger log = LoggerFactory.getLogger(ProcurementCategoryService.class);
    private ProcurementCategoryRepository categoryRepository;
    private ProjectRepository projectRepository;

    @Autowired
    public ProcurementCategoryService(ProcurementCategoryRepository categoryRepository, ProjectRepository projectRepository) {
        this.categoryRepository = categoryRepository;
        this.projectRepository = projectRepository;

    }

    public ProcurementCategory add(ProcurementCategory obj) {
        log.info("ENREGGGGG=======ENG++" + obj.toString());
        return categoryRepository.save(obj);
    }

    /**
     * A null search returns an unfiltered page, and any other value, even an empty string, goes to
     * findAllBySearch. PageRequest.of counts pages from zero and throws IllegalArgumentException
     * for a negative page or a size below one.
     */
    public Page<ProcurementCategory> findAll(String search, int page, int size) {
        Pageable paging = PageRequest.of(page, size);
        Page<ProcurementCategory> objs ;
        if(search == null)
            objs = categoryRepository.findAll(paging);
        else
            objs = categoryRepository.findAllBySearch(search, paging);
        return objs;
    }

    /**
     * The DTO becomes a fresh entity, so the saved row holds only what toEntity fills in, plus the
     * procurements copied below when a row with that id exists.
     */
    public ProCategoryDto update(ProCategoryDto dto) {
        ProcurementCategory obj = ProCategoryDto.toEntity(dto);
        // keep the stored procurements: left null they would be deleted as orphans
        categoryRepository.findById(dto.getId()).ifPresent(c -> obj.setProcurements(c.getProcurements()));
        return ProCategoryDto.fromEntity(categoryRepository.save(obj));
    }

    /**
     * A null id is logged and the call returns without touching the repository.
     */
    public void delete(Long id){
        if(id == null)
        {
            log.error("ID est null");
            return;
        }
        categoryRepository.deleteById(id);
    }

    /**
     * Returns the repository's answer boxed as a Boolean.
     */
    public Boolean existsByCode(String code){
        if(categoryRepository.existsByCode(code))
            return true;
        return false;

    }
}
