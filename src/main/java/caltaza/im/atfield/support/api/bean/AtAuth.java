package caltaza.im.atfield.support.api.bean;

public class AtAuth {
}
