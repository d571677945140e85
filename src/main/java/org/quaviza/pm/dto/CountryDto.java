/*
 * Mirrors a Country entity's id and namep in a builder-made value. fromEntity copies both fields
 * and returns null for a null entity.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Country;

@Data
@Builder
public class CountryDto {
    private Long id;
    private String namep;

    public static CountryDto fromEntity(Country obj){
        if ( obj == null ){
            return null;
        }
        return CountryDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .build();
    }
}
