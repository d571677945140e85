/*
 * Exposes one JSON POST endpoint that hands an email request to EmailService and answers with an
 * empty 200 response. The controller holds no state beyond the injected service, so each call goes
 * straight through to the service.
 */
package org.quaviza.pm.controller;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import org.quaviza.pm.dto.EmailDto;
import org.quaviza.pm.model.Email;
import org.quaviza.pm.service.EmailService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api("api/email")
@RestController
@RequestMapping("api/email")
public class EmailController {
    private static final Logger log = LoggerFactory.getLogger(EmailController.class);
    private EmailService service;

    @Autowired
    public EmailController(EmailService service) {
        this.service = service;
    }

    @PostMapping(value = "/send", consumes = {"application/json"}, produces = "application/json")
    @ApiOperation(value="Add ..", notes="Cette méthode permet de..", response = Email.class )
    @ApiResponses({
            @ApiResponse(code=200, message="créé/modifié"),
            @ApiResponse(code=400, message="Non valide") })
    public ResponseEntity send(@RequestBody EmailDto email){
        service.sendEmail(email);
        return ResponseEntity.ok().build();
    }

}
