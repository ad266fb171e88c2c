/*
 * What an NFT puts on the chain: name, author, file hash and publisher's address.
 */
package com.bravarex.common.entity.dto;

import lombok.Data;

@Data
public class ChainDto {

    private String name;
    private String author;
    private String hash;
    private String publishAddress;
}
