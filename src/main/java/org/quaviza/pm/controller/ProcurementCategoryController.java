/*
 * Provides admin REST endpoints for procurement categories: create, paged search, update, delete
 * and a code check. Each handler delegates to ProcurementCategoryService and, where an entity
 * comes back, converts it with ProCategoryDto.fromEntity so callers receive DTOs. Create accepts
 * the entity type as its body while update accepts the DTO, so the two endpoints take different
 * JSON shapes. The paged listing wraps the page in a map that carries paging metadata next to the
 * items.
 */
package org.quaviza.pm.controller;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.ProCategoryDto;
import org.quaviza.pm.model.ProcurementCategory;
import org.quaviza.pm.model.ValidateCode;
import org.quaviza.pm.service.ProcurementCategoryService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api("api/admin/categories")
@RestController
@RequestMapping("api/admin/categories")
public class ProcurementCategoryController {
    private static final Logger log = LoggerFactory.getLogger(ProcurementCategoryController.class);
    private ProcurementCategoryService service;

    @Autowired
    public ProcurementCategoryController(ProcurementCategoryService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = {"application/json"}, produces = "application/json")
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = ProcurementCategory.class)
    @ApiResponses({
            @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide")})
    public ResponseEntity<ProCategoryDto> add(@RequestBody ProcurementCategory dto) {
        return ResponseEntity.ok(ProCategoryDto.fromEntity(service.add(dto)));
    }

    @GetMapping(value = "/all", produces = "application/json")
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<ProcurementCategory>")
    @ApiResponses({@ApiResponse(code = 200, message = "Une liste des ..")})
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search,
                                                       @RequestParam(defaultValue = "0") int page,
                                                       @RequestParam(defaultValue = "5") int size) {
        Page<ProcurementCategory> objs = service.findAll(search, page, size);

        // The JSON object carries the mapped items under proCategories plus currentPage,
        // totalItems and totalPages taken from the Page; for example 12 matches with size 5 give
        // totalPages 3.
        Map<String, Object> response = new HashMap<>();
        response.put("proCategories", objs.getContent().stream().map(ProCategoryDto::fromEntity).collect(Collectors.toList()));
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(value = "/update", consumes = {"application/json"}, produces = "application/json")
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = ProcurementCategory.class)
    @ApiResponses({
            @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide")})
    public ResponseEntity<ProCategoryDto> update(@RequestBody ProCategoryDto dto) {
        return ResponseEntity.ok(service.update(dto));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value="Suppression d\'un..",notes="Cette méthode permet de supprimer..")
    @ApiResponses({@ApiResponse(code=200,message="Supprimé")})
    ResponseEntity delete(@PathVariable("id") Long id) {
        service.delete(id);
        return ResponseEntity.ok().build();
    }

    @PostMapping(value = "/validateCode", consumes = {"application/json"}, produces = "application/json")
    public ResponseEntity<Boolean> validateCode(@RequestBody ValidateCode obj) {
        return ResponseEntity.ok(service.existsByCode(obj.getCode()));
    }
}
