/*
 * Converts an Applicant entity into the client-facing form. Names, e-mail and status are copied as
 * they are, and the qualification and country are handed to their own DTO factories. There is no
 * reverse conversion.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Applicant;

@Data
@Builder
public class ApplicantDto {
    private Long id;
    private String first_name;
    private String last_name;
    private String email;
    private Boolean status;
    private ApplicantQualificationDto qualification;
    private CountryDto country;

    public static ApplicantDto fromEntity(Applicant obj){
        // A null Applicant gives null rather than an empty DTO, so callers can pass an absent
        // reference without checking it first.
        if ( obj == null ){
            return null;
        }
        return ApplicantDto.builder()
                .id(obj.getId())
                .first_name(obj.getFirst_name())
                .last_name(obj.getLast_name())
                .email(obj.getEmail())
                .status(obj.getStatus())
                .qualification(ApplicantQualificationDto.fromEntity(obj.getQualification()))
                .country(CountryDto.fromEntity(obj.getCountry()))
                .build();
    }
}
