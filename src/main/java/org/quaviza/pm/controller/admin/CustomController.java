/*
 * Serves a single generic listing endpoint that returns, as the response body, whatever
 * CustomService.findAll yields for the requested modelType string. No state is held besides the
 * injected service.
 */
package org.quaviza.pm.controller.admin;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.quaviza.pm.service.CustomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Requests are routed by the RequestMapping value, api/admin/objects; the Api annotation's value
 * only labels the documentation.
 */
@Api("api/admin/customs")
@RestController
@RequestMapping("api/admin/objects")
public class CustomController {

    private static final Logger log = LoggerFactory.getLogger(CustomController.class);

    private CustomService customService;

    @Autowired
    public CustomController(CustomService customService) {
        this.customService = customService;
    }

    @GetMapping(value = "/all", produces = MediaType.APPLICATION_JSON_VALUE)
    @ApiOperation(value = "List ..", notes = "Cette méthode permet..", responseContainer = "List<CustomModel>")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Une liste des ..") })
    public ResponseEntity<?> findAll(@RequestParam(required = true) String modelType) {
        // modelType is required, so Spring rejects a request without it before this method runs;
        // any result from the service is returned with 200.
        return ResponseEntity.ok(customService.findAll(modelType));
    }
}
