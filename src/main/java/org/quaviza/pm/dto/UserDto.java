/*
 * Converts users in both directions between the User entity and a DTO of id, first name, last name
 * and e-mail. Both directions turn null into null.
 */
package org.quaviza.pm.dto;

import lombok.Builder;
import lombok.Data;
import org.quaviza.pm.model.user.User;

@Data
@Builder
public class UserDto {
    private Long id;
    private String first_name;
    private String last_name;
    private String email;

    public static UserDto fromEntity(User obj){
        if ( obj == null ){
            return null;
        }
        return UserDto.builder()
                .id(obj.getId())
                .first_name(obj.getFirst_name())
                .last_name(obj.getLast_name())
                .email(obj.getEmail())
                .build();
    }

    public static User toEntity(UserDto dto){
        if ( dto == null ){
            return null;
        }
        // Only the four DTO fields are copied; every other User field keeps whatever the
        // no-argument constructor leaves it with.
        User obj = new User();
        obj.setId(dto.getId());
        obj.setFirst_name(dto.getFirst_name());
        obj.setLast_name(dto.getLast_name());
        obj.setEmail(dto.getEmail());
        return obj;
    }
}
