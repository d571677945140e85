package org.quaviza.pm.dto;

import java.util.Date;

import lombok.Data;

@Data
public class DateFilter {
    Boolean range; //Indica si se trata de un rango de fechas o una sola fecha
    Date bdate;
    Date edate;
}
