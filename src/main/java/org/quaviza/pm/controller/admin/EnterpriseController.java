/*
 * Admin REST endpoints for enterprises under api/admin/enterprises, each a thin adapter over
 * EnterpriseService. Request bodies are bound straight to the Enterprise entity. Most answers pass
 * through EnterpriseDto.fromEntity, so only id, name, e-mail, status, qualification and country
 * are sent; changeStatus is the exception and returns the entity itself. Listing is paged: the
 * service returns a Spring Data Page, and the controller flattens it into a map holding the items
 * and the paging counters.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.EnterpriseDto;
import org.quaviza.pm.dto.FileDto;
import org.quaviza.pm.model.Enterprise;
import org.quaviza.pm.model.ValidateEmail;
import org.quaviza.pm.service.EnterpriseService;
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

@Api("api/admin/enterprises")
@RestController
@RequestMapping("api/admin/enterprises")
public class EnterpriseController {

    private static final Logger log = LoggerFactory.getLogger(EnterpriseController.class);

    private EnterpriseService service;

    @Autowired
    public EnterpriseController(EnterpriseService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = Enterprise.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<EnterpriseDto> add(@RequestBody Enterprise obj, @RequestParam(required = false) Long procurement_id) {
        return ResponseEntity.ok(EnterpriseDto.fromEntity(service.save(obj, procurement_id)));
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Enterprise>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search, @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "5") int size, @RequestParam(required = false) Boolean dateRange, @RequestParam(required = false) Date bdate, @RequestParam(required = false) Date edate) {
        Page<Enterprise> objs = service.findAll(search, page, size, dateRange, bdate, edate);
        Map<String, Object> response = new HashMap<>();
        // Entities become DTOs before serialization, so related data goes out only through the
        // qualification and country DTOs.
        response.put("enterprises", objs.getContent().stream().map(EnterpriseDto::fromEntity).collect(Collectors.toList()));
        // Page.getNumber() is zero-based. For example, page=0 and size=5 over 12 matches gives 5
        // enterprises, currentPage 0, totalItems 12 and totalPages 3.
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @GetMapping(value = "/enterprise_names/{procurement_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Enterprise>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<List<Map<String, Object>>> findAllEnterpriseNames(@PathVariable("procurement_id") Long procurement_id) {
        // Returns the service's list of maps unchanged; the controller adds no fields.
        return ResponseEntity.ok(service.findAllEnterpriseNames(procurement_id));
    }

    @GetMapping(value = "/one/{enterprise_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "Enterprise")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des .."),
            @ApiResponse(code = 404, message = "Introuvable") })
    public ResponseEntity<Optional<EnterpriseDto>> findEnterpriseById(@PathVariable("enterprise_id") Long enterprise_id) {
        return ResponseEntity.ok(service.findEnterpriseById(enterprise_id));
    }

    @GetMapping(value = "/findByEmail/{email}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "Enterprise")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des .."),
            @ApiResponse(code = 404, message = "Introuvable") })
    public ResponseEntity<Optional<EnterpriseDto>> findEnterpriseByEmail(@PathVariable("email") String email) {
        return ResponseEntity.ok(service.findEnterpriseByEmail(email));
    }

    @GetMapping(value = "/getFiles/{enterprise_id}", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<FileDto>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<List<FileDto>> findAllFilesByEnterpriseId(@PathVariable("enterprise_id") Long enterprise_id) {
        return ResponseEntity.ok(service.findAllFilesByEnterpriseId(enterprise_id));
    }

    @PutMapping(value = "/update", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = Enterprise.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié") })
    public ResponseEntity<EnterpriseDto> update(@RequestBody Enterprise obj) {
        // The whole entity from the body is passed to update; the service decides which fields are
        // written.
        return ResponseEntity.ok(EnterpriseDto.fromEntity(service.update(obj)));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Supprimé") })
    ResponseEntity delete(@PathVariable("id") Long id) {
        service.delete(id);
        return ResponseEntity.ok().build();
    }

    @PostMapping(value = "/validateEmail", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<Boolean> validateEmail(@RequestBody ValidateEmail obj) {
        return ResponseEntity.ok(service.existsByEmail(obj.getEmail()));
    }

    @PutMapping(value = "/changeStatus", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = Enterprise.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<Enterprise> changeStatus(@RequestBody Enterprise obj) {
        return ResponseEntity.ok(service.changeStatus(obj));
    }
}
