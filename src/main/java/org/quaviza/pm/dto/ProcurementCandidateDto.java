/*
 * Bundles a procurement with its applicant and enterprise sets, converting each entity through its
 * own DTO's fromEntity.
 */
package org.quaviza.pm.dto;

import java.util.Set;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Procurement;

@Data
@Builder
public class ProcurementCandidateDto {
    private ProcurementDto procurement;
    private Set<ApplicantDto> applicants;
    private Set<EnterpriseDto> enterprises;

    public static ProcurementCandidateDto fromEntity(Procurement obj){
        if ( obj == null ){
            return null;
        }
        // The entity's applicant and enterprise collections must be non-null or the stream call
        // throws. Collecting into sets merges converted items that compare equal.
        return ProcurementCandidateDto.builder()
                .procurement(ProcurementDto.fromEntity(obj))
                .applicants(obj.getApplicants().stream().map(ApplicantDto::fromEntity).collect(Collectors.toSet()))
                .enterprises(obj.getEnterprises().stream().map(EnterpriseDto::fromEntity).collect(Collectors.toSet()))
                .build();
    }

}
