/*
 * Converts an Enterprise entity into the client-facing form: id, name, e-mail and status, plus the
 * qualification and country, each converted by its own DTO factory. There is no toEntity, which is
 * why the enterprise endpoints bind request bodies to the entity directly.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Enterprise;

@Data
@Builder
public class EnterpriseDto {
    private Long id;
    private String namep;
    private String email;
    private Boolean status;
    private EnterpriseQualificationDto qualification;
    private CountryDto country;

    public static EnterpriseDto fromEntity(Enterprise obj){
        // A null Enterprise gives null, so mapping an absent reference needs no check at the call
        // site.
        if ( obj == null ){
            return null;
        }
        return EnterpriseDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .email(obj.getEmail())
                .status(obj.getStatus())
                .qualification(EnterpriseQualificationDto.fromEntity(obj.getQualification()))
                .country(CountryDto.fromEntity(obj.getCountry()))
                .build();
    }
}
