/*
 * Converts file categories in both directions between the entity and a DTO of id, name and
 * description. The admin controller uses both directions on every add and update.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.FileCategory;

@Data
@Builder
public class FileCategoryDto {
    private Long id;
    private String namep;
    private String description;

    public static FileCategoryDto fromEntity(FileCategory obj){
        // Both factories return null for null input, so a missing body or entity passes through as
        // null.
        if ( obj == null ){
            return null;
        }
        return FileCategoryDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .description(obj.getDescription())
                .build();
    }

    public static FileCategory toEntity(FileCategoryDto dto){
        if ( dto == null ){
            return null;
        }
        // The constructor takes only name and description, so the id is set afterwards; a DTO
        // without an id yields an entity whose id is null.
        FileCategory obj = new FileCategory(dto.getNamep(), dto.getDescription());
        obj.setId(dto.getId());
        return obj;
    }
}
