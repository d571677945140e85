/*
 * Converts procurement categories in both directions. Each direction copies id, name, description,
 * code and parent code, and converts the nested project through ProjectDto. This makes one
 * conversion also convert the referenced project.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.ProcurementCategory;

@Data
@Builder
public class ProCategoryDto {
    private Long id;
    private String namep;
    private String description;
    private String code;
    private String parent_code;
    private ProjectDto project;

    public static ProCategoryDto fromEntity(ProcurementCategory obj){
        // A null category gives null, and ProjectDto.fromEntity likewise gives null for a category
        // without a project.
        if ( obj == null ){
            return null;
        }
        return ProCategoryDto.builder()
                .id(obj.getId())
                .namep(obj.getNamep())
                .description(obj.getDescription())
                .code(obj.getCode())
                .parent_code(obj.getParent_code())
                .project(ProjectDto.fromEntity(obj.getProject()))
                .build();
    }

    public static ProcurementCategory toEntity(ProCategoryDto dto){
        if ( dto == null ){
            return null;
        }
        ProcurementCategory obj = new ProcurementCategory();
        obj.setId(dto.getId());
        obj.setNamep(dto.getNamep());
        obj.setDescription(dto.getDescription());
        obj.setCode(dto.getCode());
        obj.setParent_code(dto.getParent_code());
        // ProjectDto.toEntity builds a new Project carrying only id, name, code and description,
        // so the category points at a fresh Project object rather than one loaded from storage.
        obj.setProject(ProjectDto.toEntity(dto.getProject()));
        return obj;
    }
}
