/*
 * Holds an applicant qualification's id and namep as a Lombok-built value. fromEntity copies both
 * fields from the entity and turns a null entity into null.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.ApplicantQualification;

@Data
@Builder
public class ApplicantQualificationDto {
    private Long id;
    private String namep;

    public static ApplicantQualificationDto fromEntity(ApplicantQualification obj){
        if ( obj == null ){
            return null;
        }
        return ApplicantQualificationDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .build();
    }
}
