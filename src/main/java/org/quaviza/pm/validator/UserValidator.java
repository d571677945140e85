/*
 * Checks a UserDto and returns a map from field key to French error messages, where an empty map
 * means the input passed. A null DTO returns at once with one message under "all". Otherwise the
 * first name, the email format and email uniqueness through the repository are checked, and only
 * lists that got messages are put in the map.
 */
package org.quaviza.pm.validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NoArgsConstructor;
import org.quaviza.pm.dto.UserDto;
import org.quaviza.pm.repository.UserRepository;
import org.quaviza.pm.validator.functions.Validation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;

@NoArgsConstructor
public class UserValidator {

    private static final Logger log= LoggerFactory.getLogger(UserValidator.class);

    private UserRepository userRepository;

    @Autowired
    public UserValidator(UserRepository userRepository){
        this.userRepository=userRepository;
    }

    public Map<String, List<String>> validate(UserDto userDto){
        Map<String,List<String>> errors=new HashMap<>();

        List<String> all = new ArrayList<>();
        List<String> first_name=new ArrayList<>();
        List<String> last_name=new ArrayList<>();
        List<String> email=new ArrayList<>();

        if(userDto==null) {
            all.add("Veuillez renseigner tous les champs et réessayer");
            errors.put("all",all);
            return errors;
        }

        // hasLength treats both null and "" as missing, but a first name of only spaces passes.
        if (!StringUtils.hasLength(userDto.getFirst_name())) first_name.add("Veuillez renseigner le nom!");
        if(!Validation.isEmailValid(userDto.getEmail())) email.add("Email invalide!");
        // Runs even when the format check failed, so one email can collect both messages in order.
        if(userRepository.existsByEmail(userDto.getEmail())) email.add("Email existe déjà!");

        if(!all.isEmpty()) errors.put("all",all);
        if(!first_name.isEmpty()) errors.put("firstName",first_name);
        if(!email.isEmpty()) errors.put("email",email);

        return errors;

    }
}
