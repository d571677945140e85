/*
 * Holds an enterprise qualification's id and namep as a Lombok-built value. fromEntity copies both
 * fields from the entity and turns a null entity into null.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.EnterpriseQualification;

@Data
@Builder
public class EnterpriseQualificationDto {
    private Long id;
    private String namep;

    public static EnterpriseQualificationDto fromEntity(EnterpriseQualification obj){
        if ( obj == null ){
            return null;
        }
        return EnterpriseQualificationDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .build();
    }
}
