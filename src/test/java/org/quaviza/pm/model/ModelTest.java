package org.quaviza.pm.model;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ModelTest {

    @Test
    void entitiesLinkedBothWaysPrintWithoutEndlessRecursion() {
        Project project = new Project();
        ProcurementCategory category = new ProcurementCategory();
        project.add(category);
        Procurement procurement = new Procurement();
        procurement.setProject(project);
        procurement.setCategory(category);
        project.setProcurements(Set.of(procurement));
        category.setProcurements(Set.of(procurement));
        FileCategory fileCategory = new FileCategory("Shared", "");
        File file = new File();
        file.setCategory(fileCategory);
        fileCategory.setFiles(Set.of(file));
        procurement.getFiles().add(file);
        ApplicantQualification qualification = new ApplicantQualification();
        Country country = new Country();
        Applicant applicant = new Applicant();
        applicant.setQualification(qualification);
        applicant.setCountry(country);
        qualification.setApplicants(Set.of(applicant));
        country.getApplicants().add(applicant);
        EnterpriseQualification enterpriseQualification = new EnterpriseQualification();
        Enterprise enterprise = new Enterprise();
        enterprise.setQualification(enterpriseQualification);
        enterpriseQualification.setEnterprises(Set.of(enterprise));

        assertThat(List.of(project, category, procurement, fileCategory, file, qualification, country, applicant,
                enterpriseQualification, enterprise).toString()).contains("Shared");
    }
}
