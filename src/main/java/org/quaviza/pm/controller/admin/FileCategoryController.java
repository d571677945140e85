/*
 * Admin REST endpoints for file categories under api/admin/file_categories. Unlike the enterprise
 * endpoints, add and update take a FileCategoryDto, convert it to the entity with toEntity, pass
 * it to FileCategoryService, then convert the result back with fromEntity. Listing is paged and
 * flattened into a map of items and counters. The controller keeps no state beside the injected
 * service.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.FileCategoryDto;
import org.quaviza.pm.model.FileCategory;
import org.quaviza.pm.service.FileCategoryService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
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

@Api("api/admin/file_categories")
@RestController
@RequestMapping("api/admin/file_categories")
public class FileCategoryController {

    private static final Logger log = LoggerFactory.getLogger(FileCategoryController.class);
    private FileCategoryService service;

    @Autowired
    public FileCategoryController(FileCategoryService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = FileCategoryDto.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<FileCategoryDto> add(@RequestBody FileCategoryDto dto) {
        // Round trip: DTO to entity, service add, then entity back to DTO. A body without an id
        // reaches the service with a null id.
        return ResponseEntity.ok(FileCategoryDto.fromEntity(service.add(FileCategoryDto.toEntity(dto))));
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<FileCategoryDto>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search, @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "5") int size) {
        Page<FileCategory> objs = service.findAll(search, page, size);
        Map<String, Object> response = new HashMap<>();
        // Results go out under the key fileCategories. For example, 11 categories with size 5 give
        // totalPages 3, and page=2 holds 1 item.
        response.put("fileCategories", objs.getContent().stream().map(FileCategoryDto::fromEntity).collect(Collectors.toList()));
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(value = "/update", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = FileCategoryDto.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<FileCategoryDto> update(@RequestBody FileCategoryDto dto) {
        // The id in the body is copied onto the entity by toEntity; that is what lets the service
        // tell which category to update.
        return ResponseEntity.ok(FileCategoryDto.fromEntity(service.update(FileCategoryDto.toEntity(dto))));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Supprimé") })
    ResponseEntity delete(@PathVariable("id") Long id) {
        // Answers 200 with an empty body once delete returns; a service exception propagates
        // instead.
        service.delete(id);
        return ResponseEntity.ok().build();
    }
}
