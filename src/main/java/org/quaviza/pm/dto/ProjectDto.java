/*
 * Converts projects in both directions between the entity and a DTO of id, name, code and
 * description. Both directions turn null into null, and toEntity copies exactly those four fields.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.Project;

@Data
@Builder
public class ProjectDto {
    private Long id;
    private String namep;
    private String code;
    private String description;

    public static ProjectDto fromEntity(Project obj){
        if ( obj == null ){
            return null;
        }
        return ProjectDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .code(obj.getCode())
                .description(obj.getDescription())
                .build();
    }

    public static Project toEntity(ProjectDto dto){
        if ( dto == null ){
            return null;
        }
        // The entity starts from the no-argument constructor, so any Project field not listed
        // below keeps that constructor's default.
        Project obj = new Project();
        obj.setId(dto.getId());
        obj.setNamep(dto.getNamep());
        obj.setCode(dto.getCode());
        obj.setDescription(dto.getDescription());
        return obj;
    }
}
