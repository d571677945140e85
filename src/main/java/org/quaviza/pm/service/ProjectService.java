/*
 * Project service over ProjectRepository: it creates projects by mapping a DTO to an entity and
 * back, pages through projects with an optional name filter, saves updated entities and deletes
 * projects by id.
 */
package org.quaviza.pm.service;

import org.quaviza.pm.dto.ProjectDto;
import org.quaviza.pm.model.Project;
import org.quaviza.pm.repository.ProjectRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ProjectService {
    private static final Logger log = LoggerFactory.getLogger(ProjectService.class);
    private ProjectRepository projectRepository;

    @Autowired
    public ProjectService(ProjectRepository projectRepository) {
        this.projectRepository = projectRepository;
    }

    public ProjectDto addProject(ProjectDto projectDto) {
        return ProjectDto.fromEntity(projectRepository.save(ProjectDto.toEntity(projectDto)));
    }

    /**
     * A null search lists every project; any other value keeps the projects whose namep contains
     * the term. Pages count from zero.
     */
    public Page<Project> findAll(String search, int page, int size) {
        Pageable paging = PageRequest.of(page, size);
        Page<Project> objs ;
        if(search == null)
            objs = projectRepository.findAll(paging);
        else
            objs = projectRepository.findByNamepContaining(search, paging);
        return objs;
    }

    /**
     * Saves the given entity as it is, so every field it carries replaces the stored value.
     */
    public Project update(Project project) {
        return projectRepository.save(project);
    }

    /**
     * A null id is logged and ignored instead of being passed to deleteById.
     */
    public void delete(Long id){
        if(id == null)
        {
            log.error("ID est null");
            return;
        }
        projectRepository.deleteById(id);
    }
}
