/*
 * Returns a reference list chosen by a text key, for example file categories, projects or
 * countries. Each known key reads its repository's rows sorted by name ascending and maps every
 * entity to its DTO; any other key gives an empty list. The constructor only stores the injected
 * repositories, and findAll keeps no state between calls.
 */
package org.quaviza.pm.service;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ApplicantQualificationDto;
import org.quaviza.pm.dto.CountryDto;
import org.quaviza.pm.dto.EnterpriseQualificationDto;
import org.quaviza.pm.dto.FileCategoryDto;
import org.quaviza.pm.dto.ProCategoryDto;
import org.quaviza.pm.dto.ProjectDto;
import org.quaviza.pm.repository.ApplicantQualificationRepository;
import org.quaviza.pm.repository.ApplicantRepository;
import org.quaviza.pm.repository.CountryRepository;
import org.quaviza.pm.repository.EnterpriseQualificationRepository;
import org.quaviza.pm.repository.EnterpriseRepository;
import org.quaviza.pm.repository.FileCategoryRepository;
import org.quaviza.pm.repository.ProcurementCategoryRepository;
import org.quaviza.pm.repository.ProjectRepository;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomService {

	private static final Logger log = LoggerFactory.getLogger(CustomService.class);

	/**
	 * Repositories set once by the constructor and only read afterwards.
	 */
	private FileCategoryRepository fileCategoryRepository;
	private ApplicantRepository applicantRepository;
	private EnterpriseRepository enterpriseRepository;
	private ApplicantQualificationRepository applicantQualificationRepository;
	private EnterpriseQualificationRepository enterpriseQualificationRepository;
	private ProjectRepository projectRepository;
	private ProcurementCategoryRepository procurementCategoryRepository;
	private CountryRepository countryRepository;

	/**
	 * Spring injects all eight repositories through this constructor.
	 */
	@Autowired
	public CustomService(FileCategoryRepository fileCategoryRepository, ApplicantRepository applicantRepository, 
			EnterpriseRepository enterpriseRepository, ApplicantQualificationRepository applicantQualificationRepository,
			EnterpriseQualificationRepository enterpriseQualificationRepository, ProjectRepository projectRepository,
			ProcurementCategoryRepository procurementCategoryRepository, CountryRepository countryRepository) {
		this.fileCategoryRepository = fileCategoryRepository;
		this.applicantRepository = applicantRepository;
		this.enterpriseRepository = enterpriseRepository;
		this.applicantQualificationRepository = applicantQualificationRepository;
		this.enterpriseQualificationRepository = enterpriseQualificationRepository;
		this.projectRepository = projectRepository;
		this.procurementCategoryRepository = procurementCategoryRepository;
		this.countryRepository = countryRepository;
	}

	/**
	 * The element type of the returned list depends on modelType: "country" gives CountryDto items
	 * and "project" gives ProjectDto items, so callers must know which key they passed.
	 */
	public List<?> findAll(String modelType) {
		List<?> customModels;
		// Switching on a null String throws NullPointerException, so modelType must not be null;
		// keys match exactly and are case-sensitive.
		switch (modelType) {
			case "file_category":
				// The derived query sorts by namep ascending, and the stream then maps each entity
				// to its DTO in that order.
				customModels = fileCategoryRepository.findAllByOrderByNamepAsc().stream().map(FileCategoryDto::fromEntity).collect(Collectors.toList());
				break;
			case "applicant_qual":
				customModels = applicantQualificationRepository.findAllByOrderByNamepAsc().stream().map(ApplicantQualificationDto::fromEntity).collect(Collectors.toList());
				break;
			case "enterprise_qual":
				customModels = enterpriseQualificationRepository.findAllByOrderByNamepAsc().stream().map(EnterpriseQualificationDto::fromEntity).collect(Collectors.toList());
				break;
			case "project":
				customModels = projectRepository.findAllByOrderByNamepAsc().stream().map(ProjectDto::fromEntity).collect(Collectors.toList());
				break;
			case "procurement_category":
				customModels = procurementCategoryRepository.findAllByOrderByNamepAsc().stream().map(ProCategoryDto::fromEntity).collect(Collectors.toList());
				break;
			case "country":
				customModels = countryRepository.findAllByOrderByNamepAsc().stream().map(CountryDto::fromEntity).collect(Collectors.toList());
				break;
			default:
				// Unknown keys return an empty mutable list, not null and not an error.
				customModels = new ArrayList<>();
		}

		return customModels;
	}

}
