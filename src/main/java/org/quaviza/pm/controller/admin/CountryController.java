/*
 * Exposes admin REST endpoints under api/admin/countries for creating, paging, updating and
 * deleting Country records. Each call is forwarded to the injected CountryService. Entities arrive
 * as JSON bodies and leave converted with CountryDto.fromEntity. The paged list is returned as a
 * map holding the DTOs and the page counters. Nothing is stored between requests apart from the
 * service reference.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.quaviza.pm.dto.CountryDto;
import org.quaviza.pm.model.Country;
import org.quaviza.pm.service.CountryService;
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

@Api("api/admin/countries")
@RestController
@RequestMapping("api/admin/countries")
public class CountryController {

    private static final Logger log = LoggerFactory.getLogger(CountryController.class);

    /**
     * Set by the constructor and used by every handler.
     */
    private CountryService service;

    @Autowired
    public CountryController(CountryService service) {
        this.service = service;
    }

    @PostMapping(value = "/add", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Add ..", notes = "Cette méthode permet de..", response = Country.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<CountryDto> add(@RequestBody Country obj) {
        // The saved entity from the service is always turned into a CountryDto before sending, so
        // the client never receives the raw entity.
        return ResponseEntity.ok(CountryDto.fromEntity(service.add(obj)));
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<Country>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<Map<String, Object>> findAll(@RequestParam(required = false) String search, @RequestParam(defaultValue = "0") int page, @RequestParam(defaultValue = "5") int size) {
        // search may be null; page defaults to 0 and size to 5, and all three go to the service
        // unchanged.
        Page<Country> objs = service.findAll(search, page, size);
        Map<String, Object> response = new HashMap<>();
        // Countries sit under the key countries beside the paging counters. With 11 matches and
        // size 5, totalPages is 3 and the last page holds 1 country.
        response.put("countries", objs.getContent().stream().map(CountryDto::fromEntity).collect(Collectors.toList()));
        response.put("currentPage", objs.getNumber());
        response.put("totalItems", objs.getTotalElements());
        response.put("totalPages", objs.getTotalPages());

        return new ResponseEntity<>(response, HttpStatus.OK);
    }

    @PutMapping(value = "/update", consumes = MediaType.APPLICATION_JSON_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "Update ..", notes = "Cette méthode permet de..", response = Country.class)
    @ApiResponses(value = { @ApiResponse(code = 200, message = "créé/modifié"),
            @ApiResponse(code = 400, message = "Non valide") })
    public ResponseEntity<CountryDto> update(@RequestBody Country obj) {
        // Works like add but calls service.update; the status is 200 either way.
        return ResponseEntity.ok(CountryDto.fromEntity(service.update(obj)));
    }

    @DeleteMapping("/delete/{id}")
    @ApiOperation(value = "Suppression d'un..", notes = "Cette méthode permet de supprimer..")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Supprimé") })
    ResponseEntity delete(@PathVariable("id") Long id) {
        // Returns an empty 200 only after service.delete finishes; exceptions from it propagate to
        // Spring.
        service.delete(id);
        return ResponseEntity.ok().build();
    }
}
